package unnamed;

/**
 * The styleable arrays of the player views (ExoPlayer UI's PlayerView and PlayerControlView, read by index). The app's
 * layouts set none of these attributes, so every index reads its default.
 */
public final class PlayerStyleables {
    /**
     * The array sizes bound the valid indexes (below 32 and 17); every entry is zero.
     */
    public static final int[] PlayerView = new int[32];
    public static final int[] PlayerControlView = new int[17];

    private PlayerStyleables() {
    }
}
