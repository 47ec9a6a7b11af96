/*
 * Holds the last chosen TV channel (number, title, category) and radio station (number, title,
 * category), and persists them in the default shared preferences through SecureSharedPreferences.
 * The constructor loads the stored values at once. Callers change fields through the setters and
 * then call savePreferences to write all six back. Load and save must use the same key strings, or
 * saved values are never read back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrilia.tv.R;

public class ChannelPreferences {

    public int channelNumber;
    public String radioNumber;
    public String category;
    public String title;
    public String radioTitle;
    public String radioCategory;
    public Context context;

    public ChannelPreferences(Context context) {
        this.context = context;
        loadPreferences();
    }

    /**
     * Missing keys fall back to the defaults given here: the "all" category string for the TV
     * category, 0 for the channel number, and empty strings for the rest. If any read throws, the
     * stack trace is printed and fields not yet reached keep their previous values, which are null
     * or 0 right after construction.
     */
    public final void loadPreferences(){
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SecureSharedPreferences sharedPref  = new   SecureSharedPreferences(context, sharedPreferences);
            setCategory(sharedPref.getString("channelCategory", context.getString(R.string.category_all)));
            setTitle(sharedPref.getString("channelTitle", ""));
            setChannelNumber(sharedPref.getInt("channelNumber", 0));
            setRadioNumber(sharedPref.getString("radioNumber",""));
            setRadioTitle(sharedPref.getString("radioTitle",""));
            setRadioCategory(sharedPref.getString("radioCategory",""));
            }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes every field, including null ones, through the encrypted editor. Returns false if
     * building the editor or any put throws, and true once apply has been called.
     */
    public boolean savePreferences(){
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SecureSharedPreferences.EncryptedEditor editor = new   SecureSharedPreferences(context,
                    sharedPreferences).edit();
            editor.putEncryptedString("channelCategory", getCategory());
            editor.putEncryptedString("channelTitle", getTitle());
            editor.putEncryptedInt("channelNumber", getChannelNumber());
            editor.putEncryptedString("radioTitle", getRadioTitle());
            editor.putEncryptedString("radioNumber", getRadioNumber());
            editor.putEncryptedString("radioCategory", getRadioCategory());
            editor.apply();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public String getCategory() {
        return category;
    }

    public void setRadioCategory(String radioCategory) {
        this.radioCategory = radioCategory;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setRadioNumber(String radioNumber) {
        this.radioNumber = radioNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    public String getRadioCategory() {
        return radioCategory;
    }

    public String getRadioNumber() {
        return radioNumber;
    }

    public String getRadioTitle() {
        return radioTitle;
    }
}
