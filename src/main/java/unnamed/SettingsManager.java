/*
 * Holds the player's settings in memory and keeps them in step with the default shared
 * preferences, read and written through a SecureSharedPreferences wrapper. The constructor calls
 * loadSettings, so the settings field is filled in before any getter or setter runs. Changes such
 * as setVolume or applySettings update the in-memory object first and then write all six values
 * back in one commit through saveSettings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.garrilia.tv.R;

public class SettingsManager {

    public PlayerSettings settings;
    public Context context;
    public String urlFormat;

    public SettingsManager(Context context) {
        this.context = context;
        loadSettings();
    }

    /**
     * Builds a new PlayerSettings object each time, with these defaults for keys that are not
     * stored: HD quality string, empty audio, volume 50, subtitle index 1, the MEDIUM ordinal for
     * size, and yellow for color.
     */
    public final void loadSettings() {
        settings = new PlayerSettings();

        final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SecureSharedPreferences sharedPreferences = new SecureSharedPreferences(context, defaultPreferences);
        settings.setQuality(sharedPreferences.getString("quality", context.getString(R.string.quality_hd)));
        // The "adudio" key must match the one used in saveSettings, or the saved audio choice is
        // never read back.
        settings.setAudio(sharedPreferences.getString("adudio", ""));
        settings.setVolume(sharedPreferences.getInt("volume", 50));
        settings.setSubtitleIndex(sharedPreferences.getInt("subtitleLanguage", 1));
        settings.setSize(sharedPreferences.getInt("subtitleSize", SubtitleSize.MEDIUM.ordinal()));
        settings.setColor(sharedPreferences.getInt("subtitleColor", Color.YELLOW));

        // A format string with four %s slots, filled in order with a path, an access id, an expiry
        // and a signature.
        this.urlFormat = "http://storage.googleapis.com%s?GoogleAccessId=%s&Expires=%s&Signature=%s";
    }

    public boolean setVolume(int volume) {
        settings.setVolume(volume);
        return saveSettings();
    }

    /**
     * The given object replaces the current one by reference, so later changes the caller makes to
     * it are also seen here.
     */
    public boolean applySettings(PlayerSettings settings) {
        this.settings = settings;

        return saveSettings();
    }

    /**
     * Rewrites every setting, not only the one that changed, and reports any exception as false
     * rather than throwing it.
     */
    public boolean saveSettings() {
        try {
            final SharedPreferences settingPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final SecureSharedPreferences securePreferences =
                    new SecureSharedPreferences(context,settingPreferences);
            final SecureSharedPreferences.EncryptedEditor editor = securePreferences.edit();
            editor.putEncryptedString("quality", settings.getQuality());
            editor.putEncryptedString("adudio", settings.getAudio());
            editor.putEncryptedInt("volume", settings.getVolume());
            editor.putEncryptedInt("subtitleLanguage", settings.getSubtitleIndex());
            editor.putEncryptedInt("subtitleSize", settings.getSize());
            editor.putEncryptedInt("subtitleColor", settings.getColor());
            editor.commit();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public String getUrlFormat() {
        return urlFormat;
    }

    public PlayerSettings getSettings() {
        return settings;
    }

}
