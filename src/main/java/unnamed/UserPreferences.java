/*
 * Mirrors the signed-in user and a few boolean settings between the default shared preferences and
 * memory. The constructor loads a new User plus the flag fields; setters change only memory until
 * a save method writes them. saveToPreferences stores credentials and device details, while
 * saveUser stores expiry, credit and other account fields. MAC addresses and SDK level are read
 * from the device on each load, not from storage.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.garrilia.entity.User;
import com.garrilia.tv.R;

public class UserPreferences {
    public Context context;
    public User user;
    /**
     * history, favorite and tutorial are written back by both save methods; their setters alone do
     * not persist anything.
     */
    public boolean history;
    public boolean favorite;
    public boolean tutorial;
    /**
     * Read on load, but both save methods store the User's own flag rather than this field.
     */
    public boolean useTvList;

    public UserPreferences(Context context){
        this.context=context;
        loadUser();
    }
    /**
     * Replaces user with a new object each call, so a User obtained earlier from getUser keeps its
     * old values.
     */
    public final void loadUser(){
        user=new User();
        SharedPreferences ps= PreferenceManager.getDefaultSharedPreferences(context);
        AppPreferences preferences=new AppPreferences(context,ps);

        user.setId(preferences.getString("userId", ""));
        user.setName(preferences.getString("username", ""));
        user.setPassword(preferences.getString("userpassword", ""));
        user.setModel(preferences.getString("userdevicemodel", ""));
        user.setProduct(preferences.getString("userdeviceproduct",""));
        // Both MAC addresses come from DeviceUtils at load time, not from the keys
        // saveToPreferences writes.
        user.setMacEth(DeviceUtils.getEthernetMac());
        user.setMacWifi(DeviceUtils.getWifiMac());
        user.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
        user.setDescription(preferences.getString("userdevicedescription", ""));
        user.setDateExpire(preferences.getString("userDateExpired", ""));
        user.setFullName(preferences.getString("userFullname", ""));
        user.setCreditAmount(preferences.getInt("userCredit",0));
        user.setRole(preferences.getString("userRole",""));

        history = preferences.getBoolean("history",false);
        favorite = preferences.getBoolean("favorite",false);
        tutorial=preferences.getBoolean("tutorial",false);
        useTvList=preferences.getBoolean("useTvList",false);

        // Without package info the app version stays at the new User's default.
        PackageInfo info=AppInfoUtils.getPackageInfo(context);
        if(info!=null){
            user.setAppVersion(info.versionName);
        }
    }

    /**
     * Writes a partial key set without name or password and copies only the id into the in-memory
     * user. Any exception, such as a null expiry date, is printed and nothing is committed.
     */
    public void saveUser(User user) {
        try{
            SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(context);
            AppPreferences.Editor editor = new AppPreferences(context, ps).edit();

            String _dateExpire=user.getDateExpire();
            // An empty or "Invalid date" expiry is stored as the localized limitless text, so ""
            // becomes that resource string.
            if(_dateExpire.equals("") || _dateExpire.equals("Invalid date"))
                _dateExpire = context.getString(R.string.limitless);

            this.user.setId(user.getId());
            editor.putString("userId",user.getId());
            editor.putString("userDateExpired",_dateExpire);
            editor.putString("userFullname",user.getFullName());
            editor.putInt("userCredit",user.getCreditAmount());
            editor.putBoolean("history",history);
            editor.putBoolean("favorite",favorite);
            editor.putBoolean("tutorial",tutorial);
            editor.putBoolean("useTvList",user.isUseTvList());
            editor.putString("userRole",user.getRole());
            editor.commit();
        }catch (Exception e){e.printStackTrace();}
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public void setTutorial(boolean tutorial) {
        this.tutorial = tutorial;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHistory() {
        return history;
    }

    public boolean isTutorial() {
        return tutorial;
    }

    public boolean isUseTvList() {
        return useTvList;
    }

    /**
     * tutorial keeps its value; the new in-memory user is then written over the stored credentials
     * and device keys.
     */
    public void reset(){
        this.user=new User();

        this.favorite=false;
        this.history=false;
        saveToPreferences();
    }

    /**
     * Writes credentials, role and flags from memory plus the current device model, product, MACs
     * and SDK level; returns commit's result, or false if anything throws.
     */
    public boolean saveToPreferences() {
        try {
            SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(context);
            AppPreferences.Editor editor = new AppPreferences(context, ps).edit();
            editor.putString("userId",user.getId());
            editor.putString("username",user.getName());
            editor.putString("userFullname",user.getFullName());
            editor.putString("userpassword",user.getPassword());
            editor.putString("usermacwifi",DeviceUtils.getWifiMac());
            editor.putString("usermaceth",DeviceUtils.getEthernetMac());
            editor.putString("userdevicesdk",String.valueOf(Build.VERSION.SDK_INT));
            editor.putString("userdevicemodel",Build.MODEL);
            editor.putString("userdeviceproduct",Build.PRODUCT);
            editor.putString("userRole",user.getRole());
            editor.putBoolean("history",history);
            editor.putBoolean("favorite",favorite);
            editor.putBoolean("tutorial",tutorial);
            editor.putBoolean("useTvList",user.isUseTvList());

            return editor.commit();
        } catch (Exception e) {return false;}
    }
}
