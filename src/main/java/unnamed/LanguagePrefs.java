/*
 * Keeps the current language code, "spa" or "eng", loads it from encrypted default shared
 * preferences on construction, lets toggleLanguage flip and save it, and maps it to "es" or "en".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LanguagePrefs {
    public Context context;
    public String language;

    public LanguagePrefs(Context context) {
        this.context = context;
        loadLanguage();
    }

    public void toggleLanguage() {
        // Any stored value other than "spa" switches to "spa", so an unexpected code also resets
        // to Spanish.
        if (getLanguage().equals("spa")) {
            setLanguage("eng");
        } else {
            setLanguage("spa");
        }

        saveLanguage();
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public final void loadLanguage() {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SecureSharedPreferences prefs = new SecureSharedPreferences(this.context, sharedPreferences);

            // "spa" is used when no language has been saved.
            String savedLanguage = prefs.getString("language", "spa");

            setLanguage(savedLanguage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the commit result, or false when building or writing the preferences throws.
     */
    public boolean saveLanguage(){
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SecureSharedPreferences prefs = new SecureSharedPreferences(this.context, sharedPreferences);

            SecureSharedPreferences.EncryptedEditor editor = prefs.edit();
            editor.putEncryptedString("language", getLanguage());
            return editor.commit();
        }catch (Exception e){
            return false;
        }
    }

    public String getLanguageCode(){
        String lang = getLanguage();

        // "spa" or an empty value give "es"; "eng" or any other value gives "en".
        if(lang.isEmpty() || lang.equals("spa")){
            return "es";
        }else{
            return "en";
        }
    }

    public String getLanguage() {
        return  language;
    }
}
