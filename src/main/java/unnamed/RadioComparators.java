/*
 * Supplies a Comparator that orders Radio objects by the natural ordering of their getNumber
 * values.
 */
package unnamed;

import com.garrilia.entity.Radio;

import java.util.Comparator;

public class RadioComparators {
    public static Comparator<Radio> byNumber() {
        return new RadioComparators.NumberComparator();
    }

    public static class NumberComparator implements Comparator<Radio> {
        public NumberComparator() {
        }

        @Override
        public int compare(Radio radio, Radio radio2) {
            // A null number on the first radio throws NullPointerException.
            return radio.getNumber().compareTo(radio2.getNumber());
        }
    }
}
