package unnamed;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Options used to create a database.
 */
public class DatabaseConfig {
    /**
     * The factory to use to access the database.
     */
    public final SupportSQLiteOpenHelper.Factory factory;
    /**
     * The context to use while connecting to the database.
     */
    public final Context context;
    /**
     * The name of the database.
     */
    public final String name;
    /**
     * The callback for the database.
     */
    public final RoomDatabase.Callback callback;
    /**
     * The migrations to use for the database.
     */
    public final List<Migration> migrations;
    public final boolean allowDestructiveMigration;
    /**
     * The journal mode for this database.
     */
    public final RoomDatabase.JournalMode journalMode;
    /**
     * The Executor used to run database queries.
     */
    @SuppressWarnings("WeakerAccess")
    public final Executor queryExecutor;
    /**
     * When false, isMigrationRequired returns false for every version.
     */
    public final boolean multiInstanceEnabled;

    /**
     * May be null, in which case every version counts as requiring migration while multi-instance
     * is on.
     */
    public final Set<Integer> migrationVersions;

    /**
     * The list and set are stored by reference, so later changes by the caller show here.
     */
    public DatabaseConfig(Context context,
                          String name,
                          SupportSQLiteOpenHelper.Factory factory,
                          RoomDatabase.Callback callback,
                          List<Migration> migrations,
                          boolean allowDestructiveMigration,
                          RoomDatabase.JournalMode journalMode, Executor queryExecutor,
                          boolean multiInstanceEnabled,
                          Set<Integer> migrationVersions) {
        this.factory = factory;
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.migrations = migrations;
        this.allowDestructiveMigration = allowDestructiveMigration;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.multiInstanceEnabled = multiInstanceEnabled;
        this.migrationVersions = migrationVersions;
    }

    /**
     * Returns whether the provided version requires a migration.
     *
     * @param version The current database version.
     * @return True when multi-instance mode is on and the version is not in the
     * migration version set, false otherwise.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isMigrationRequired(int version) {
        // With multi-instance on and versions {3, 4}, version 4 gives false and version 5 gives
        // true. With multi-instance off the result is always false.
        return multiInstanceEnabled && (migrationVersions == null ||
                !migrationVersions.contains(version));
    }
}
