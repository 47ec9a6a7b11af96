/*
 * Holds a sort order number and a sort flag, loaded from encrypted default shared preferences when
 * the object is constructed and written back by save.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SortSettings {
    public Context context;
    public int order;
    public boolean sort;


    public SortSettings(Context context) {
        this.context = context;
        load();

    }


    public final void load() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            SecureSharedPreferences encPrefs = new SecureSharedPreferences(this.context, prefs);
            // Missing keys give 0 and false; if an exception is thrown, the values already loaded
            // stay set and the rest keep their Java defaults.
            int order = encPrefs.getInt("order", 0);
            setOrder(order);
            boolean sort = encPrefs.getBoolean("sort", false);
            setSort(sort);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void setOrder(int Order) {
        this.order = Order;
    }

    public void setSort(boolean Sort) {
        this.sort = Sort;
    }

    public boolean save() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            SecureSharedPreferences encryptedPreferences = new SecureSharedPreferences(this.context, prefs);

            SecureSharedPreferences.EncryptedEditor edit = encryptedPreferences.edit();
            edit.putEncryptedInt("order", getOrder());
            edit.putEncryptedBoolean("sort", getSort());
            // commit writes synchronously, but its result is ignored: save reports true whenever
            // no exception was thrown.
            edit.commit();
            return true;
        } catch (Exception e) {
            // Any exception while building the preferences or writing to them gives false, and the
            // fields stay unchanged.
            return false;
        }

    }

    public int getOrder() {
        return this.order;
    }

    public boolean getSort() {
        return this.sort;
    }
}
