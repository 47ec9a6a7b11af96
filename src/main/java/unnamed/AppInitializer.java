package unnamed;

import android.content.Context;

import com.garrilia.tv.R;

/**
 * One-time start-up work of the process: opens the local history database from its raw SQL scripts.
 */
public class AppInitializer {

    /**
     * Passes the create and upgrade SQL scripts as raw resource ids.
     */
    public static void init(Context context) {
        new Database(context).open(R.raw.history_create, R.raw.history_upgrade);
    }
}
