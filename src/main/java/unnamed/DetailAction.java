package unnamed;

/**
 * Actions of the detail screen; the id is the action's position in the overview row.
 */
public enum DetailAction {
    PLAY(0), TRAILER(1), FAVORITE(2), QUALITY(3), AUDIO(4), SUBTILE(5);

    public final int id;

    DetailAction(int id) {
        this.id = id;
    }

    public int GetID() {
        return id;
    }

    /**
     * Linear search over the values.
     */
    public static DetailAction GetValue(int id) {
        for (DetailAction action : values()) {
            if (action.id == id)
                return action;
        }
        // An unknown id gives PLAY, never null.
        return PLAY;
    }
}
