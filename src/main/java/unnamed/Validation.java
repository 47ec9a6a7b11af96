/*
 * Thin wrappers over androidx Preconditions; checkArgument builds its message with String.format
 * only when the check fails, so passing calls skip the formatting.
 */
package unnamed;

import androidx.core.util.Preconditions;

public final class Validation {
    public static <T> T checkNotNull(T obj) {
        Preconditions.checkNotNull(obj);
        return obj;
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        Preconditions.checkArgument(expression, expression ? null : String.format(errorMessageTemplate, errorMessageArgs));
    }
}
