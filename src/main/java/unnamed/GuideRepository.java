package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrilia.domain.data.AppDatabase;

import java.util.List;

/**
 * Keeps the last TV guide in the Room database; the work runs on Room's query executor and
 * load's result arrives on the main thread.
 */
public class GuideRepository {
    public AppDatabase database;

    public GuideRepository(Context context) {
        database = AppDatabase.getInstance(context);
    }

    /**
     * Replaces the stored guide with the given entries.
     */
    public void save(final List<EpgEntry> entries) {
        database.getQueryExecutor().execute(() -> database.runInTransaction(() -> {
            database.getEpgguideDao().deleteAll();
            database.getEpgguideDao().insertAll(entries);
        }));
    }

    public void load(final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        database.getQueryExecutor().execute(() -> {
            final List<EpgEntry> entries = database.getEpgguideDao().getAll();
            handler.post(() -> callback.onLoaded(entries));
        });
    }

    public interface Callback {
        void onLoaded(List<EpgEntry> entries);
    }
}
