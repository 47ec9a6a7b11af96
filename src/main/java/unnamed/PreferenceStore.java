/*
 * An abstract key-value store for int, String and boolean values. Each getter takes a default
 * value, and subclasses supply the storage.
 */
package unnamed;

public abstract class PreferenceStore {

    public abstract int getInt(String key, int def);
    public abstract String getString(String key, String def);
    public abstract boolean getBoolean(String key, boolean def);
    public abstract void putInt(String key, int value);
    public abstract void putString(String key, String value);
    public abstract void putBoolean(String key, boolean value);

}
