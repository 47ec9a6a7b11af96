package unnamed;

import android.content.Context;

/**
 * Opens the history database with the current configuration.
 */
public class DatabaseInitializer {

    public static boolean initialize(Context context) {
        AppInitializer.init(context);
        // Succeeds if Database reports it created or its handle is already open.
        return Database.isCreated() || Database.database.isOpen();
    }
}
