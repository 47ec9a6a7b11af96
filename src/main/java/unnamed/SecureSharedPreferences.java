/*
 * Puts in EncryptedEditor and the typed getters share one encoding. Each value is stored as its
 * string form, encrypted by AesCrypt with secret() and the package name, under the unencrypted
 * key. Because secret() is rebuilt on every call, nothing about the key is held in memory between
 * calls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * Stores every value AES-encrypted (AesCrypt) as a string in the given SharedPreferences; the key
 * comes from the device id and the package name. A value that cannot be read back gives the default.
 */
public class SecureSharedPreferences {
    public Context context;
    public SharedPreferences preferences;

    public SecureSharedPreferences(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public final String secret() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing device id contributes nothing, so the secret is then just the package name.
        return (id == null ? "" : id) + context.getPackageName();
    }

    public final String encrypt(String value) throws Exception {
        return new AesCrypt().encrypt(value, secret(), context.getPackageName());
    }

    /**
     * Takes a preference key, not ciphertext. It returns null both for an absent key and for a
     * value that fails to decrypt, and every getter treats the two alike.
     */
    public final String decrypt(String key) {
        String stored = preferences.getString(key, null);
        if (stored == null) return null;
        try {
            return new AesCrypt().decrypt(stored, secret(), context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key, String def) {
        String value = decrypt(key);
        return value == null ? def : value;
    }

    public int getInt(String key, int def) {
        String value = decrypt(key);
        // A value that fails to decrypt gives def, but a decrypted value that is not a number
        // makes parseInt throw NumberFormatException.
        return value == null ? def : Integer.parseInt(value);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = decrypt(key);
        // Boolean.parseBoolean never throws: anything other than "true", ignoring case, reads as
        // false.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public EncryptedEditor edit() {
        return new EncryptedEditor();
    }

    public class EncryptedEditor {
        /**
         * Each EncryptedEditor has one underlying editor, so puts accumulate until commit or
         * apply.
         */
        public SharedPreferences.Editor editor = preferences.edit();

        public EncryptedEditor putEncryptedString(String key, String value) throws Exception {
            // A null value removes the key, so a later get returns the caller's default. An
            // encryption failure throws before anything is staged for that key.
            if (value == null) editor.remove(key);
            else editor.putString(key, encrypt(value));
            return this;
        }

        public EncryptedEditor putEncryptedInt(String key, int value) throws Exception {
            return putEncryptedString(key, String.valueOf(value));
        }

        public EncryptedEditor putEncryptedBoolean(String key, boolean value) throws Exception {
            return putEncryptedString(key, String.valueOf(value));
        }

        public boolean commit() {
            // commit writes synchronously and reports success, while apply writes in the
            // background without a result.
            return editor.commit();
        }

        public void apply() {
            editor.apply();
        }
    }
}
