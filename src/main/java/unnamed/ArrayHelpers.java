/*
 * Static helpers for array-backed containers: shared empty arrays, rounding a capacity up to a
 * power of two less 12, binary search over a sorted prefix, and equality that accepts nulls.
 */
package unnamed;

public class ArrayHelpers {

    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns the first (1 << i) - 12, for i from 4 upward, that is at least need, and otherwise
     * need itself; e.g. need 10 skips 4 and returns 20.
     */
    public static int idealArraySize(final int need) {
        for (int i = 4; i < 32; i++) {
            final int limit = (1 << i) - 12;
            if (need <= limit) {
                return limit;
            }
        }
        return need;
    }

    /**
     * Searches only the first size elements, which must be ascending; a miss returns ~insertion
     * point, so {1,3,5} searched for 4 gives ~2 = -3.
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                low = mid + 1;
            } else if (midVal > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                low = mid + 1;
            } else if (midVal > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    public static boolean objectEquals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int idealIntArraySize(int need) {
        return idealArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealArraySize(need * 8) / 8;
    }
}
