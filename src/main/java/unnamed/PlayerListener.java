package unnamed;

/**
 * Reports of the slide player to the home screen.
 */
public interface PlayerListener {
    /**
     * Lets the home screen show or hide the player area.
     */
    void setPlayerVisible(boolean visible);

    void onPlayerReady();

    void onPlayerStop();

    void onSlideDone();
}
