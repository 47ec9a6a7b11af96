package unnamed;

/**
 * Represents a simple list item, which contains an id
 * and can optionally contain a title and a summary.
 */
public class ListItem {

    /**
     * Fixed at construction; title and summary may change later.
     */
    public final String id;

    /**
     * The item's title.
     */
    public CharSequence title;

    /**
     * The item's summary.
     */
    public CharSequence summary;

    /**
     * Creates an item with the specified id.
     *
     * @param id The item's id.
     */
    public ListItem(String id) {
        // The -1 passed here is never stored.
        this(-1,id);
    }

    /**
     * cols is not stored or used; only id is kept.
     */
    public ListItem(long cols, String id) {
        this.id = id;
    }

    /**
     * Returns the item's summary, or null if not set.
     *
     * @returns The item's summary, or null if not set.
     */
    public CharSequence getSummary() {
        return summary;
    }

    /**
     * Returns the item's title, or null if not set.
     *
     * @returns The item's title, or null if not set.
     */
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Returns the item id.
     * @returns The item's id.
     */
    public final String getId() {
        return id;
    }
}
