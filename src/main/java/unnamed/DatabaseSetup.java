/*
 * Prepares the app database in two steps: file copying driven by a DatabaseConfig built here, then
 * initialization through DatabaseInitializer; either step failing yields false.
 */
package unnamed;

import android.content.Context;

public class DatabaseSetup {

    public static boolean prepareDatabase(Context context) throws Exception {
        try {
            AppConfig.DatabaseConfig config = new AppConfig.DatabaseConfig();
            config.setDatabaseName("sampleapp.db");
            config.setAppName("sampleapp");
            config.setDataDir("data/com.sampleapp.app");
            config.setDatabaseDir("/databases");
            config.setDatabasePath("/databases");
            config.setLogDir("/log");
            config.setPreferenceDir("/preference");
            config.setVersion(7);

            // Initialization runs only after the files are copied; a false result from the copy
            // stops here.
            if (!FileSetup.copyFiles(config))
                return false;

            if (!prepareSafely(context))
                return false;

            return true;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Prints and swallows any exception from initialize, so callers see only false.
     */
    public static boolean prepareSafely(Context context) {
        try {
            return DatabaseInitializer.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
