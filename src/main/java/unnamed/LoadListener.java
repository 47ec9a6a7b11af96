package unnamed;

/**
 * Told when a title starts opening, and of a message when it cannot be opened.
 */
public interface LoadListener {
    void onSearchStarted();

    void onQueryChanged(String message);
}
