package unnamed;

/**
 * Answer of the ReplayDialog: resume from the stored position or restart.
 */
public interface ReplayListener {
    /**
     * resume is true to continue from the stored position and false to start over.
     */
    void onReplaySelected(boolean resume);

    void onReplayCancelled();
}
