package unnamed;

/**
 * Subtitle text sizes; the ordinal is what the settings store.
 */
public enum SubtitleSize {
    /**
     * The stored id is the ordinal. Reordering these or inserting one before LARGE changes what
     * saved settings mean.
     */
    SMALL,
    MEDIUM,
    LARGE;

    public int GetID() {
        return ordinal();
    }

    /**
     * An unknown id reads as MEDIUM.
     */
    public static SubtitleSize GetValue(int id) {
        return id >= 0 && id < values().length ? values()[id] : MEDIUM;
    }
}
