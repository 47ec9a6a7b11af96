/*
 * Looks each column up by name on every call and throws IllegalArgumentException when the cursor
 * lacks it. Booleans are integer columns, read as true for any non-zero value.
 */
package unnamed;

import android.database.Cursor;

/**
 * Reads a column of the current row by its name.
 */
public class CursorUtils {

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public static boolean getBoolean(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column)) != 0;
    }
}
