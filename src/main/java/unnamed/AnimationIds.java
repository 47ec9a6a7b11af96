/*
 * Holds two int constants named for a snackbar's in and out animations.
 */
package unnamed;

public final class AnimationIds {

    public static final int snackbar_in = 2130771988;
    public static final int snackbar_out = 2130771989;
}
