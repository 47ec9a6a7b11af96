package unnamed;

/**
 * Listener of the item options dialog opened from the detail screen.
 */
public interface DetailContract {
    void onFavoriteChanged(String cardId, Object source, boolean isFavorite);

    void onErrorMessage(String message);

    /**
     * For failures without a readable server message.
     */
    void onLoadFailure(Throwable error);

    void onDetailsClosed();
}
