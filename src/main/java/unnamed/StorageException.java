package unnamed;

/**
 * A failure of the local history database.
 */
public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, so the underlying failure stays in the stack trace.
     */
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
