package unnamed;

/**
 * A browse screen: it reloads when the sort order changes.
 */
public interface BrowseView extends OrderListener {
}
