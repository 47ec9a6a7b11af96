/*
 * Holds the replay choice in two fields, read once at construction through SecureSharedPreferences
 * from the default preferences. The setters change only memory until save() writes both values
 * encrypted.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The resume-or-restart answer of the replay question, and whether it should be asked again.
 */
public class ReplaySettings {
    public Context context;
    public boolean notAsk;
    public boolean resume;

    public ReplaySettings(Context context) {
        this.context = context;
        SecureSharedPreferences prefs = new SecureSharedPreferences(context,
                PreferenceManager.getDefaultSharedPreferences(context));
        notAsk = prefs.getBoolean("replayNotAsk", false);
        // When a key is absent or unreadable, the defaults apply: keep asking, and resume rather
        // than restart.
        resume = prefs.getBoolean("replayResume", true);
    }

    public boolean save() {
        try {
            SecureSharedPreferences.EncryptedEditor editor = new SecureSharedPreferences(context,
                    PreferenceManager.getDefaultSharedPreferences(context)).edit();
            editor.putEncryptedBoolean("replayNotAsk", notAsk);
            editor.putEncryptedBoolean("replayResume", resume);
            // commit writes synchronously and returns whether the write succeeded.
            return editor.commit();
        } catch (Exception e) {
            // An encryption or write failure is reported as false instead of being thrown, and the
            // in-memory values stay as set.
            return false;
        }
    }

    public boolean isNotAsk() {
        return notAsk;
    }

    public void setNotAsk(boolean notAsk) {
        this.notAsk = notAsk;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }
}
