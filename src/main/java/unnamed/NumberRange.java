/*
 * Mutable holder for an inclusive integer range, its current value and the label of each entry.
 * getCount includes both ends, so min 1 and max 5 give 5. getDisplayedValue indexes the array
 * directly when one is set. Otherwise it formats the index itself, not min plus index, with the
 * format string, which must then be non-null: "%02d" with index 3 gives "03".
 */
package unnamed;

public class NumberRange{

    public int min;
    public int max;
    public int value;
    public CharSequence[] displayedValues;
    public String format;

    public int getCount() {
        return max - min + 1;
    }

    public CharSequence getDisplayedValue(int index) {
        if (displayedValues == null) {
            return String.format(format, index);
        }

        return displayedValues[index];
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDisplayedValues(CharSequence[] displayedValues) {
        this.displayedValues = displayedValues;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
