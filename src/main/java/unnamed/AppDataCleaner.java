package unnamed;

/**
 * Sign-out: wipes the signed-in user's data kept by the app (local history, cached series).
 */
public class AppDataCleaner {

    /**
     * Stops at the first failure: if deleting the history throws, the series cache is not cleared.
     */
    public static void clearAll() throws Exception {
        new HistoryStore().deleteAll();
        SerieCatalog.clearCache();
    }
}
