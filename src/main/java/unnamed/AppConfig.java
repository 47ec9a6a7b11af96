package unnamed;

/**
 * Fixed settings of the app's local storage.
 */
public class AppConfig {

    public static class DatabaseConfig {

        public static String getName() {
            return "history.db";
        }

        public static int getVersion() {
            return 1;
        }
    }
}
