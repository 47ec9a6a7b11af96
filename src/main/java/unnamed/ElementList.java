/*
 * Growable array of ConstraintWidget references that doubles its backing array when it is full (4,
 * 8, 16 slots); clear only resets size, so old references stay until they are overwritten.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.Arrays;

public class ElementList extends ConstraintWidget {

    public ConstraintWidget[] elements = new ConstraintWidget[4];
    public int size = 0;

    public void clear() {
        size = 0;
    }

    public void add(ConstraintWidget element) {
        if (size + 1 > elements.length) {
            elements = Arrays.copyOf(elements, elements.length * 2);
        }
        elements[size] = element;
        ++size;
    }
}
