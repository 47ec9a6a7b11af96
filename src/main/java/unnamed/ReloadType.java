package unnamed;

/**
 * What the home screen does with the "reload" result of the settings screen: RELOAD restarts it
 * (a new language shows), LOGIN signs out.
 */
public enum ReloadType {
    RELOAD(0),
    LOGIN(1);

    public final int value;

    ReloadType(int value) {
        this.value = value;
    }

    /**
     * An unknown code, such as 5, falls back to RELOAD, so an unexpected result restarts rather
     * than signing out.
     */
    public static ReloadType GetValue(int value) {
        for (ReloadType type : values()) {
            if (type.value == value)
                return type;
        }
        return RELOAD;
    }
}
