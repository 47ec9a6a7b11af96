package unnamed;

/**
 * The activity hosting a browse screen, told when the user comes back from an opened title.
 */
public interface BrowseHost {
    /**
     * Called when the user comes back to the browse screen from a title.
     */
    void onReturn();
}
