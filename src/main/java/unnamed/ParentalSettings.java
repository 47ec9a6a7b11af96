/*
 * Loads five parental settings from the default shared preferences through SecureSharedPreferences
 * in the constructor and keeps them in fields. save() writes all five back encrypted.
 * save(removeToClose, passwordDisabled, mode) sets enabled to true only for a non-NORMAL mode with
 * the password in use, then persists. The plain setters change fields only, and nothing is stored
 * until save is called.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Parental control: the mode (normal, children, adult) and its options, stored through
 * SecureSharedPreferences. Control counts as enabled while a mode other than NORMAL is protected
 * by the password.
 */
public class ParentalSettings {

    public enum ParentalMode {
        NORMAL, CHILDREN, ADULT;

        /**
         * Maps a stored int by ordinal: 0 is NORMAL, 1 is CHILDREN and 2 is ADULT. Any other
         * value, such as 7 or -1, falls back to NORMAL. Reordering the constants changes what
         * stored values mean.
         */
        public static ParentalMode FromValue(int value) {
            for (ParentalMode mode : values()) {
                if (mode.ordinal() == value) return mode;
            }
            return NORMAL;
        }
    }

    public Context context;
    public boolean enabled;
    public int modeId;
    public boolean removeToClose;
    public boolean passwordDisabled;
    public boolean dominicanContent;

    public ParentalSettings(Context context) {
        this.context = context;
        SecureSharedPreferences prefs = new SecureSharedPreferences(context,
                PreferenceManager.getDefaultSharedPreferences(context));
        // Values used when a key is absent: not enabled, NORMAL mode, remove-to-close on, password
        // not disabled, dominicanContent off.
        enabled = prefs.getBoolean("parentalEnabled", false);
        modeId = prefs.getInt("parentalMode", ParentalMode.NORMAL.ordinal());
        removeToClose = prefs.getBoolean("parentalRemoveToClose", true);
        passwordDisabled = prefs.getBoolean("parentalPasswordDisabled", false);
        dominicanContent = prefs.getBoolean("dominicanContent", false);
    }

    public boolean save(boolean removeToClose, boolean passwordDisabled, ParentalMode mode) {
        this.removeToClose = removeToClose;
        this.passwordDisabled = passwordDisabled;
        this.modeId = mode.ordinal();
        // CHILDREN with the password in use gives true. CHILDREN with the password disabled gives
        // false, and NORMAL always gives false.
        this.enabled = mode != ParentalMode.NORMAL && !passwordDisabled;
        return save();
    }

    public boolean save() {
        // Any exception while building the editor or writing returns false. The fields keep their
        // new values even though they were not stored.
        try {
            SecureSharedPreferences.EncryptedEditor editor = new SecureSharedPreferences(context,
                    PreferenceManager.getDefaultSharedPreferences(context)).edit();
            editor.putEncryptedBoolean("parentalEnabled", enabled);
            editor.putEncryptedInt("parentalMode", modeId);
            editor.putEncryptedBoolean("parentalRemoveToClose", removeToClose);
            editor.putEncryptedBoolean("parentalPasswordDisabled", passwordDisabled);
            editor.putEncryptedBoolean("dominicanContent", dominicanContent);
            // The editor's commit result is returned as is.
            return editor.commit();
        } catch (Exception e) {
            return false;
        }
    }

    public int getModeId() {
        return modeId;
    }

    /**
     * Stores the raw int without a range check. FromValue maps out-of-range values to NORMAL when
     * they are read.
     */
    public void setMode(int modeId) {
        this.modeId = modeId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Bypasses the rule in save(removeToClose, passwordDisabled, mode), so enabled can disagree
     * with the mode until that method runs again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRemoveToClose() {
        return removeToClose;
    }

    public boolean isPasswordDisabled() {
        return passwordDisabled;
    }

    public boolean isDominicanContent() {
        return dominicanContent;
    }

    public void setDominicanContent(boolean dominicanContent) {
        this.dominicanContent = dominicanContent;
    }
}
