package unnamed;

/**
 * Stored subtitle language codes.
 */
public enum LanguageSetting {
    DISABLE(0),
    SPANISH(1),
    ENGLISH(2);

    /**
     * This is the stored number, kept apart from the ordinal, so reordering the constants leaves
     * stored values unchanged.
     */
    public final int id;

    LanguageSetting(int id) {
        this.id = id;
    }

    /**
     * An unknown code reads as DISABLE.
     */
    public static LanguageSetting GetValue(int code) {
        // Ids must stay unique, or the first match wins.
        for (LanguageSetting item : values()) {
            if (item.id == code) {
                return item;
            }
        }
        return DISABLE;
    }
}
