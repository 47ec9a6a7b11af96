/*
 * Playback menu entries, each with a fixed int id that can be mapped back to an entry.
 */
package unnamed;

public enum PlaybackMenuType {
    BACK(0),
    AUDIO(1),
    SUBTITLE(2),
    QUALITY(3),
    PLAYER(4);
    
    public final int id;

    PlaybackMenuType(int id) {
        this.id = id;
    }

    public int getValue() {
        return this.id;
    }

    /**
     * Linear search over the values; an unknown id such as 7 falls back to AUDIO, not BACK.
     */
    public static PlaybackMenuType FromValue(int id) {
        PlaybackMenuType[] values = values();
        for (PlaybackMenuType t : values) {
            if (t.getValue() == id) {
                return t;
            }
        }
        return AUDIO;
    }
}
