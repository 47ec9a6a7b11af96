package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Helper for accessing features in {@link Objects}.
 */
public class CompatObjects {

    /**
     * Generates a hash code for multiple values using {@link
     * Arrays#hashCode(Object[])}.
     *
     * @param objects the objects to be hashed
     * @see Arrays#hashCode(Object[])
     */
    public static int hash(Object... objects) {
        // A null array hashes to 0 and an empty argument list to 1, so the two differ.
        return Arrays.hashCode(objects);
    }

    /**
     * Compare two nullable objects.
     *
     * @param a a nullable object
     * @param b a nullable object
     * @return true if both are null, or a.equals(b) if !null
     */
    public static boolean equal(Object a, Object b) {
        // Below API 19 the same null-safe check is done by hand: two nulls are equal, and equals
        // is called only on a non-null a.
        return Build.VERSION.SDK_INT >= 19 ? Objects.equals(a, b) : (a == b || (a != null
                && a.equals(b)));
    }
}
