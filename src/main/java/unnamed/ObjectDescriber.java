package unnamed;

public class ObjectDescriber {
    /**
     * Writes the short class name, '{' and the identity hash in hex, e.g. "Foo{1b6d3586". No
     * closing brace is appended.
     */
    public static void appendSummary(Object o, StringBuilder buffer) {
        if (o == null) {
            buffer.append("null");
        } else {
            // Get simple class name
            String nameText = o.getClass().getSimpleName();

            // If simple class name cannot be obtained, get the full class name
            if (nameText == null || nameText.length() <= 0) {
                // getSimpleName is empty for anonymous classes, so this falls back to the binary
                // name, such as "Outer$1", after the last dot.
                nameText = o.getClass().getName();

                // Strip the package name from the beginning
                final int lastDot = nameText.lastIndexOf('.');
                if (lastDot > 0) {
                    nameText = nameText.substring(lastDot + 1);
                }
            }

            // Output this object's class name and identity hash code in hex
            buffer.append(nameText).append('{')
                    .append(Integer.toHexString(System.identityHashCode(o)));
        }
    }
}
