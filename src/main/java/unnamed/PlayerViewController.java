package unnamed;

/**
 * Player events PlayerPresenter hands to the screen that drives it (radio and live TV).
 */
public interface PlayerViewController {
    void onPlayNext();

    void onPlayPrevious();

    void onPlayerReady();

    void onPlayerError(String error);

    void onControllerShown();

    void reconnect();

    /**
     * Pairs with reconnect and reports whether a reconnect is under way.
     */
    void setReconnecting(boolean reconnecting);
}
