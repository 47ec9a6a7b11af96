/*
 * Reads go straight to the SharedPreferences handed in by the caller, with a fallback default,
 * while writes go through a small Editor that stages puts until commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the given SharedPreferences for the signed-in user's fields.
 */
public class AppPreferences {
    public Context context;
    public SharedPreferences preferences;

    public AppPreferences(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Returns def when the key is absent; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    /**
     * Each call opens a fresh editor, so puts made on two editors are committed separately.
     */
    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public static class Editor {
        public SharedPreferences.Editor editor;

        public Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public void putString(String key, String value) {
            editor.putString(key, value);
        }

        public void putInt(String key, int value) {
            editor.putInt(key, value);
        }

        public void putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
        }

        /**
         * Puts made before this call are only staged; commit writes them synchronously and returns
         * false when the write fails.
         */
        public boolean commit() {
            return editor.commit();
        }
    }
}
