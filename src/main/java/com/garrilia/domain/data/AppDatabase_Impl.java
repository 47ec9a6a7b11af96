/*
 * Implements the database over a single table, epgguide. createOpenHelper puts a schema delegate
 * inside a RoomOpenHelper and gives it to the configured factory as the callback for create, open
 * and upgrade events. clearAllTables empties the table, then checkpoints and compacts the file.
 * The DAO is built lazily once per database object, and only epgguide is tracked for invalidation.
 */
package com.garrilia.domain.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import unnamed.EpgguideDao;
import unnamed.EpgguideDao_Impl;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {

  /**
   * Volatile so that the unlocked first check in getEpgguideDao sees a fully built DAO when
   * another thread has published it.
   */
  public volatile EpgguideDao _epgguideDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 1. The first hash passed after the delegate is the same value that
    // createAllTables stores in room_master_table, which ties an opened file to this schema.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `epgguide` (`uid` INTEGER NOT NULL, `channel` TEXT, `title` TEXT, `start` TEXT, `stop` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE  INDEX `index_epgguide_channel` ON `epgguide` (`channel`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema hash, and INSERT OR REPLACE keeps that to a single row if
        // this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a382e520e02552619f87a5ed5729658d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `epgguide`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts invalidation tracking before the registered
        // callbacks run, so the callbacks get a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEpgguide = new HashMap<String, TableInfo.Column>(5);
        // uid is the only NOT NULL column and sits at primary key position 1. The 0 on the other
        // columns means they are not part of the key.
        _columnsEpgguide.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsEpgguide.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsEpgguide.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEpgguide.put("start", new TableInfo.Column("start", "TEXT", false, 0));
        _columnsEpgguide.put("stop", new TableInfo.Column("stop", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpgguide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpgguide = new HashSet<TableInfo.Index>(1);
        _indicesEpgguide.add(new TableInfo.Index("index_epgguide_channel", false, Arrays.asList("channel")));
        final TableInfo _infoEpgguide = new TableInfo("epgguide", _columnsEpgguide, _foreignKeysEpgguide, _indicesEpgguide);
        // Any difference in columns, types, nullability, keys or the channel index between this
        // shape and the table on disk throws, so the database does not open.
        final TableInfo _existingEpgguide = TableInfo.read(_db, "epgguide");
        if (! _infoEpgguide.equals(_existingEpgguide)) {
          throw new IllegalStateException("Migration didn't properly handle epgguide(com.garrilia.domain.model.Epgguide).\n"
                  + " Expected:\n" + _infoEpgguide + "\n"
                  + " Found:\n" + _existingEpgguide);
        }
      }
    }, "a382e520e02552619f87a5ed5729658d", "d086154f2f4e22a30a793f596a0372f3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refuses calls from the main thread, because the delete and VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `epgguide`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends. A full WAL checkpoint folds the log into the main file,
      // and the cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "epgguide");
  }

  @Override
  public EpgguideDao getEpgguideDao() {
    // Double-checked locking: once the DAO exists the lock is skipped, and the second check under
    // the lock stops two threads from each creating one.
    if (_epgguideDao != null) {
      return _epgguideDao;
    } else {
      synchronized(this) {
        if(_epgguideDao == null) {
          _epgguideDao = new EpgguideDao_Impl(this);
        }
        return _epgguideDao;
      }
    }
  }
}
