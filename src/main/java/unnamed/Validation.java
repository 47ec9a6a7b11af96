package unnamed;

public final class Validation {
    /**
     * Returns the argument itself so the check can be used inline in assignments.
     */
    public static <T> T checkNotNull(T obj) {
        Checks.checkNotNull(obj);
        return obj;
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        Checks.checkArgument(expression, errorMessageTemplate, errorMessageArgs);
    }
}
