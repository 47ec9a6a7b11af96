package unnamed;

import com.garrilia.tv.R;

/**
 * Failures of the local database, each with the message shown for it.
 */
public enum ErrorCode {
    SqliteObteniendoDatos(R.string.storage_read_error),
    SqliteEliminando(R.string.storage_delete_error);

    /**
     * String resource id of the message shown for this failure.
     */
    public final int message;

    ErrorCode(int message) {
        this.message = message;
    }
}
