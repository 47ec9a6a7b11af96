/*
 * Holds the storage settings as public static fields of the nested DatabaseConfig, so the whole
 * process shares one set of values. The static getters read these values and the setters overwrite
 * them. A change made through any instance is seen by every reader, so it has to be made before
 * the values are read.
 */
package unnamed;

/**
 * Settings of the app's local storage: the history database's name and version, and the folders
 * under the app's data directory. DatabaseSetup can replace the defaults before the database opens.
 */
public class AppConfig {

    public static class DatabaseConfig {
        public static String name = "history.db";
        public static String appName = "garrilia";
        public static String dataDir = "data/com.garrilia.tv";
        public static String databaseDir = "/databases";
        public static String databasePath = "/databases";
        public static String logDir = "/log";
        public static String preferenceDir = "/preference";
        public static int version = 1;

        public static String getName() {
            return name;
        }

        public static int getVersion() {
            return version;
        }

        /**
         * Although this is an instance method, like every setter here it writes the shared static
         * field, and the instance holds no state of its own.
         */
        public void setDatabaseName(String name) {
            DatabaseConfig.name = name;
        }

        public void setAppName(String appName) {
            DatabaseConfig.appName = appName;
        }

        public void setDataDir(String dataDir) {
            DatabaseConfig.dataDir = dataDir;
        }

        public void setDatabaseDir(String databaseDir) {
            DatabaseConfig.databaseDir = databaseDir;
        }

        public void setDatabasePath(String databasePath) {
            DatabaseConfig.databasePath = databasePath;
        }

        public void setLogDir(String logDir) {
            DatabaseConfig.logDir = logDir;
        }

        public void setPreferenceDir(String preferenceDir) {
            DatabaseConfig.preferenceDir = preferenceDir;
        }

        public void setVersion(int version) {
            DatabaseConfig.version = version;
        }
    }
}
