/*
 * Offers static SQLite access over one shared connection and one shared cursor. The constructor
 * stores the context, and open then builds a helper holding the raw resource IDs of the create and
 * upgrade scripts. Only after both steps can the static methods run. Each read reopens the
 * connection if it is closed, closes the previous cursor, runs the query, moves to the first row
 * and returns the new cursor. Failures are mapped to StorageException through StorageErrors. The
 * helper executes the SQL script resources when the database is created or upgraded.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilia.tv.R;

import java.io.InputStream;
import java.util.ArrayList;

public class Database {
	/**
	 * Set by the constructor and used for resources and error messages.
	 */
	public static Context appContext;
	public static DatabaseHelper helper;
	public static SQLiteDatabase database;
	/**
	 * The single cursor handed out by the read methods. Each later read or insertOrUpdate closes
	 * it, so a caller's earlier cursor is no longer usable after the next call.
	 */
	public static Cursor lastCursor;
	/**
	 * Raw resource IDs of the create and upgrade scripts, set by DatabaseHelper's constructor.
	 */
	public static int createResId;
	public static int upgradeResId;
	/**
	 * Set to true only after every create statement has run.
	 */
	public static boolean created;

	public static int getCreateResId() {
		return createResId;
	}

	public static int setCreateResId(int createResId) {
		Database.createResId = createResId;
		return Database.createResId;
	}

	public static Cursor rawQuery(String query, String[] selectValues)
		throws StorageException {
		try {
			// Requires open to have run. If the connection has been closed, it is reopened through
			// the same helper.
			if (!database.isOpen()) {
				database = helper.getWritableDatabase();
			}
			if (lastCursor != null) {
				lastCursor.close();
			}
			lastCursor = database.rawQuery(query, selectValues);
			if (lastCursor != null) {
				// Positions the cursor on the first row so callers can read it at once. On an
				// empty result moveToFirst returns false.
				lastCursor.moveToFirst();
			}
		} catch (SQLiteException e) {
			throw (StorageErrors.create(appContext, ErrorCode.SqliteObteniendoDatos, e));
		} catch (Exception e) {
			throw (StorageErrors.create(appContext, ErrorCode.SqliteObteniendoDatos, e));
		}
		return lastCursor;
	}

	public static Cursor query(String table, String[] columns,
							   String whereClause, String orderBy) throws StorageException {
		// Passes no group-by. The where clause takes no bound arguments here, so any values must
		// be written into whereClause itself.
		return queryWithGroupBy(table, columns, whereClause, orderBy, null);
	}

	public static Cursor query(String table, String[] columns,
							   String whereClause, String[] whereArgs) throws StorageException {
		try {
			if (!database.isOpen()) {
				database = helper.getWritableDatabase();
			}
			if (lastCursor != null) {
				lastCursor.close();
			}
			// This overload binds whereArgs but sets no grouping, having or ordering.
			lastCursor = database.query(table, columns, whereClause, whereArgs, null, null, null);
			lastCursor.moveToFirst();
		} catch (Exception e) {
			throw (StorageErrors.create(appContext, ErrorCode.SqliteObteniendoDatos, e));
		}
		return lastCursor;
	}

	public static Cursor queryWithGroupBy(String table, String[] columns,
										String whereClause, String orderBy, String groupBy) throws StorageException {
		try {

			if (!database.isOpen()) {
				database = helper.getWritableDatabase();
			}
			if (lastCursor != null) {
				lastCursor.close();
			}
			lastCursor = database.query(table, columns, whereClause, null,
					groupBy, null, orderBy, null);
			if (lastCursor != null) {
				lastCursor.moveToFirst();
			}
		} catch (SQLiteException e) {
			throw (StorageErrors.create(appContext, ErrorCode.SqliteObteniendoDatos, e));
		} catch (Exception e) {
			throw (StorageErrors.create(appContext, ErrorCode.SqliteObteniendoDatos, e));
		}

		return lastCursor;
	}

	public static void setCreated(boolean created) {
		Database.created = created;
	}

	public static boolean insertOrUpdate(String table, ContentValues values,
										 String whereClause, String[] whereArgs) throws StorageException {
		boolean rows = false;
		
		if (!database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		
		try
		{
			long value = -1;
			if (lastCursor != null) {
				lastCursor.close();
			}
			
			// Table and where clause are concatenated into the SQL text and whereArgs are bound. A
			// matching row leads to an update, and no match leads to an insert.
			lastCursor = database.rawQuery(
					"Select * from " + table + " where " + whereClause, whereArgs);
			if (lastCursor.getCount() > 0) {
				value = database.update(table, values, whereClause,
						whereArgs);
			} else {
				value = database.insert(table, null, values);
			}
			// insert returns -1 on failure, so a negative value is treated as an error. An update
			// that touches 0 rows returns false, and a successful insert's positive row id returns
			// true.
			if (value < 0) {
				throw new StorageException(appContext.getString(R.string.insert_error));
			} else {
				rows = value > 0;
			}
			
		}
		catch(StorageException ex)
		{
			// Rethrown first so the general handler below does not wrap it a second time.
			throw ex;
		}
		catch (Exception ex)
		{
			throw new StorageException(appContext.getString(R.string.insert_error), ex);
		}
		finally
		{
			if(!database.inTransaction() && !database.isOpen())
			{
				database.close();
			}
		}
		
		return rows;		
	}

	public static boolean delete(String table, String whereClause,
								 String[] whereArgs) throws StorageException {
		boolean rows = false;
		if (!database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		
		try
		{
			// Returns true when at least one row was deleted. Only SQLiteException is mapped;
			// other exceptions propagate unchanged.
			rows = (database.delete(table, whereClause, whereArgs) > 0);
		}
		catch (SQLiteException e)
		{
			throw (StorageErrors.create(appContext, ErrorCode.SqliteEliminando, e));
		}
		finally
		{
			if(!database.inTransaction() && !database.isOpen())
			{
				database.close();
			}
		}
		
		return rows;
	}

	public static int getUpgradeResId() {
		return upgradeResId;
	}

	public static int setUpgradeResId(int upgradeResId) {
		Database.upgradeResId = upgradeResId;
		return Database.upgradeResId;
	}

	public static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * The name and version come from AppConfig. The version decides whether onCreate or
		 * onUpgrade runs when the database is opened.
		 */
		public DatabaseHelper(Context context, int create, int upgrade) {
			super(context, AppConfig.DatabaseConfig.getName(), null, AppConfig.DatabaseConfig.getVersion());
			// Stores the script IDs in Database's static fields, where onCreate and onUpgrade read
			// them back.
			Database.setCreateResId(create);
			Database.setUpgradeResId(upgrade);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// TODO hacer extensible a diferentes metodos de creacion (Diferentes sentencias a ejecutar)
			InputStream file = Database.getContext().getResources()
					.openRawResource(Database.getCreateResId());
			// If reading the script or a statement fails, the error is thrown, created stays false and
			// the helper rolls back, so the next open runs the create again.
			ArrayList<String> stateMents = new ArrayList<String>();
			try {
				stateMents = SqlScripts.readStatements(file);
			} catch (StorageException e) {
				e.printStackTrace();
				throw new SQLiteException(e.getMessage(), e);
			}
			try {
				for (String statement : stateMents) {
					// Entries equal to a lone newline are skipped instead of being executed.
					if (!statement.equals("\n")) {
						db.execSQL(statement);
					}
				}
				Database.setCreated(true);
			} catch (SQLiteException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Runs only when the version increases. The upgrade script runs first, and then the
			// full create script runs on the same database.
			if (newVersion > oldVersion) {
				InputStream file = Database.getContext().getResources()
						.openRawResource(Database.getUpgradeResId());
				try {
					ArrayList<String> stateMents = new ArrayList<String>();
					try {
						stateMents = SqlScripts.readStatements(file);
					} catch (StorageException e) {
						e.printStackTrace();
						throw new SQLiteException(e.getMessage(), e);
					}
					for (String statement : stateMents) {
						if (!statement.equals("\n")) {
							db.execSQL(statement);
						}
					}
					// The create script runs against whatever the upgrade statements left in
					// place.
					onCreate(db);
				} catch (SQLiteException e) {
					e.printStackTrace();
					throw e;
				}
			}
		}
	}

	public static Context getContext() {
		return appContext;
	}

	public static boolean isCreated() {
		return created;
	}

	/**
	 * Storing the context here must happen before open or any static call.
	 */
	public Database(Context context) {
		appContext = context;
	}

	/**
	 * Each call builds a new helper and replaces the static fields. If the writable open throws
	 * SQLiteException, a readable connection is opened instead.
	 */
	public Database open(int create, int upgrade) throws SQLException {
		helper = new DatabaseHelper(appContext, create, upgrade);
		try {
			database = helper.getWritableDatabase();
		} catch (SQLiteException e) {
			database = helper.getReadableDatabase();
		}
		return this;
	}
}
