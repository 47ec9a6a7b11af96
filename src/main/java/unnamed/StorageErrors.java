/*
 * Wraps a cause in a StorageException whose message is the ErrorCode's string resource.
 */
package unnamed;

import android.content.Context;

public class StorageErrors {

    public static StorageException create(Context context, ErrorCode code, Exception cause) {
        return new StorageException(context.getString(code.message), cause);
    }
}
