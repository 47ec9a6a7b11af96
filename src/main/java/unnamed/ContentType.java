/*
 * Numeric ids for the app's sections and menu options, with FromValue mapping an id back to its
 * constant and getMediaType giving a media label for some of them.
 */
package unnamed;

public enum ContentType {
    MOVIE(0),
    SHOW(1),
    SETTING(2),
    BACK(3),
    USER(4),
    INFO(5),
    LOGIN(6),
    DETACH(7),
    SORT(8),
    SPORT(9),
    DOCUMENT(10),
    TV(11),
    MUSIC(12),
    EPISODE(13),
    PREFERENCE(14),
    DATE_EXPIRE(15),
    CREDIT(16),
    FAVORITE(17),
    PARENTAL_CONTROL(18),
    PARENTAL_CONTROL_ACTIVE(19),
    PARENTAL_CONTROL_ALWAY(20),
    LANGUAGE(21),
    DISCOVER(22),
    TERMS(23),
    RADIO(24),
    ;

    public final int id;

    ContentType(int value) {
        this.id = value;
    }

    public static ContentType FromValue(int value) {
        // Linear scan by the id field, not by ordinal; any id with no match, such as 99, returns
        // MOVIE rather than null.
        for (ContentType item : values()) {
            if (item.id == value)
                return item;
        }
        return MOVIE;
    }

    public static String getMediaType(ContentType type) {
        String mediaType = "";
        // SHOW and EPISODE share the "Serie" label, and every type without a case here returns an
        // empty string.
        switch (type) {
            case MOVIE:
                mediaType = "Movie";
                break;
            case SHOW:
            case EPISODE:
                mediaType = "Serie";
                break;
            case MUSIC:
                mediaType = "Music";
                break;
            case DISCOVER:
                mediaType = "Discover";
                break;
            case DOCUMENT:
                mediaType = "Documentary";
        }

        return mediaType;
    }

    public int getValue() {
        return this.id;
    }
}
