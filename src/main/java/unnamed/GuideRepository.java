package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrilia.domain.data.AppDatabase;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the last TV guide in the Room database; the work runs in order on one background thread
 * and load's result arrives on the main thread.
 */
public class GuideRepository {
    /**
     * Static and single-threaded: work from every instance runs one task at a time, in submission
     * order. A load queued after a save sees the saved guide.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();
    public AppDatabase database;

    public GuideRepository(Context context) {
        database = AppDatabase.getInstance(context);
    }

    /**
     * Replaces the stored guide with the given entries.
     */
    public void save(final List<EpgEntry> entries) {
        // Delete and insert run in one transaction, so no reader sees an empty or half-written
        // guide.
        executor.execute(() -> database.runInTransaction(() -> {
            database.getEpgguideDao().deleteAll();
            database.getEpgguideDao().insertAll(entries);
        }));
    }

    public void load(final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            final List<EpgEntry> entries = database.getEpgguideDao().getAll();
            // Posted to the main looper, so the callback may touch views.
            handler.post(() -> callback.onLoaded(entries));
        });
    }

    public interface Callback {
        void onLoaded(List<EpgEntry> entries);
    }
}
