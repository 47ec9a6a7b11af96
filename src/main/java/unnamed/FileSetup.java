/*
 * Makes sure the database, log and preference folders exist under the device data directory and
 * reports whether all of them are there.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Prepares the folders the configuration names under the device's data directory.
 */
public class FileSetup {

    public static boolean copyFiles(AppConfig.DatabaseConfig config) {
        boolean ready = true;
        for (String dir : new String[]{AppConfig.DatabaseConfig.databaseDir, AppConfig.DatabaseConfig.logDir,
                AppConfig.DatabaseConfig.preferenceDir}) {
            // The path is plain string concatenation of dataDir and each folder name, so any
            // separator must come from the configured values.
            File folder = new File(Environment.getDataDirectory(), AppConfig.DatabaseConfig.dataDir + dir);
            // The non-short-circuit &= keeps trying each folder after a failure; the result is
            // true only if all three exist or were created.
            ready &= folder.isDirectory() || folder.mkdirs();
        }
        return ready;
    }
}
