package unnamed;

/**
 * Messages the full-screen player shows besides those of PlayerHost.
 */
public interface PlayerUi {
    /**
     * Implemented by the full-screen player to show errors and hints.
     */
    interface Callback {
        void showError(Throwable error);

        void showHint(String message);
    }
}
