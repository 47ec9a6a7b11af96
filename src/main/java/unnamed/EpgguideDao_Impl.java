/*
 * Carries out EpgguideDao's three queries on one RoomDatabase. Insert and delete use statements
 * built once in the constructor, and each write runs in its own transaction. Reads map cursor
 * columns by name into EpgEntry objects. Every method first asserts that the caller is not inside
 * a suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation of EpgguideDao, written as room-compiler writes it.
 */
public final class EpgguideDao_Impl implements EpgguideDao {
    /**
     * Together with the two prepared statements below, fixed at construction and shared by every
     * call on this instance.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<EpgEntry> __insertionAdapterOfEpgEntry;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EpgguideDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The insert SQL lists five columns whose order must match the bind indexes 1 to 5 in
        // bind.
        this.__insertionAdapterOfEpgEntry = new EntityInsertionAdapter<EpgEntry>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `epgguide` (`uid`,`channel`,`title`,`start`,`stop`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EpgEntry value) {
                // Indexes are 1-based, so uid is parameter 1 and stop is parameter 5.
                stmt.bindLong(1, value.getUid());
                bindText(stmt, 2, value.getChannel());
                bindText(stmt, 3, value.getTitle());
                bindText(stmt, 4, value.getStart());
                bindText(stmt, 5, value.getStop());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM epgguide";
            }
        };
    }

    /**
     * Null strings are bound as SQL NULL, because SQLite's bindString refuses null.
     */
    public static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) stmt.bindNull(index);
        else stmt.bindString(index, value);
    }

    @Override
    public List<EpgEntry> getAll() {
        // The query has no parameters, hence an argument count of 0. The acquired statement must
        // be released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM epgguide", 0);
        __db.assertNotSuspendingTransaction();
        // Passing false skips cancellation support, and the null means no cancellation signal is
        // given.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized to the row count, so an empty table gives an empty list and never
            // null.
            final List<EpgEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new EpgEntry(
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("uid")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("channel")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("title")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("start")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("stop"))));
            }
            return _result;
        } finally {
            // The cursor is closed first, then the pooled statement is returned, even if mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<EpgEntry> entries) {
        __db.assertNotSuspendingTransaction();
        // Wrapping the batch in one transaction makes it all or nothing: if any insert fails,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row.
        __db.beginTransaction();
        try {
            // Each entry is bound and run with INSERT OR REPLACE.
            __insertionAdapterOfEpgEntry.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Takes the shared DELETE statement and gives it back in finally, so later calls can reuse
        // it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, whether or not the delete succeeded.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
