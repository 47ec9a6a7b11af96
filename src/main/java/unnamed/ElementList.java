package unnamed;

import java.util.Arrays;

public class ElementList extends Element {

    public Element[] elements = new Element[4];
    public int size = 0;

    /**
     * Resets only the count. The array keeps its capacity and old references.
     */
    public void clear() {
        size = 0;
    }

    public void add(Element element) {
        // Capacity doubles when full: 4, 8, 16.
        if (size + 1 > elements.length) {
            elements = Arrays.copyOf(elements, elements.length * 2);
        }
        elements[size] = element;
        ++size;
    }
}
