/*
 * Double-ended queue over a power-of-two ring array: head is the slot of the first element, tail
 * is the slot after the last, and indexes wrap by masking with mask. Any add that makes head meet
 * tail doubles the array at once, so head == tail means empty and size is (tail - head) & mask.
 * Every method shares head, tail and mask, so the three must stay consistent together.
 */
package unnamed;

public final class CircularArrayDeque<E> {
    public E[] elements;
    public int head = 0;
    public int tail = 0;
    public int mask;

    public CircularArrayDeque(int initialCapacity) {
        if (initialCapacity < 1) {
            throw new IllegalArgumentException("capacity must be >= 1");
        }
        if (initialCapacity > (1 << 30)) {
            throw new IllegalArgumentException("capacity must be <= 2^30");
        }
        int cap;
        if (Integer.bitCount(initialCapacity) == 1) {
            cap = initialCapacity;
        } else {
            // Rounds up to a power of two: 5 gives highestOneBit(4) << 1 = 8, while 8 itself took
            // the branch above.
            cap = Integer.highestOneBit(initialCapacity - 1) << 1;
        }

        this.mask = cap - 1;
        this.elements = (E[]) new Object[cap];
    }

    public E get(int idx) {
        if (idx < 0 || idx >= size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return elements[mask & (head + idx)];
    }


    public void clear() {
        dropFirst(size());
    }

    public void addFirst(E e) {
        head = (head - 1) & mask;
        elements[head] = e;
        if (head == tail) {
            doubleCapacity();
        }
    }

    public final void doubleCapacity() {
        E[] old = elements;

        int l = old.length;
        // Unrolls the ring: slots from head to the end go first, then the wrapped slots before
        // head. With length 4 and head 3, old[3] moves to 0, old[0..2] move to 1..3, and tail
        // becomes 4.
        int n = l - head;
        int newCapacity = l << 1;
        // Doubling 2^30 overflows int to a negative value.
        if (newCapacity < 0) {
            throw new RuntimeException("Max array capacity exceeded");
        }
        Object[] newElems = new Object[newCapacity];
        System.arraycopy(old, head, newElems, 0, n);
        System.arraycopy(elements, 0, newElems, n, head);

        elements = (E[]) newElems;
        head = 0;
        tail = l;
        mask = newCapacity - 1;
    }

    public void addLast(E e) {
        E[] elements = this.elements;
        elements[tail] = e;
        if ((tail = (tail + 1) & mask) == head) {
            doubleCapacity();
        }
    }

    public int size() {
        // With 8 slots, head 6 and tail 2: (2 - 6) & 7 = 4.
        return (tail - head) & mask;
    }

    public void dropLast(int count) {
        if (count <= 0) {
            return;
        }
        if (count > size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // Clears the part below tail first, then wraps to the top of the array for the rest. With
        // 8 slots, head 5, tail 2 and count 3: slots 0-1 are cleared and tail becomes 0, then slot
        // 7 is cleared and tail ends at 7.
        int start = 0;
        int end = tail;
        if (count < end) {
            start = end - count;
        }
        for (int i = start; i < tail; i++) {
            elements[i] = null;
        }
        int removed = end - start;
        int remaining = count - removed;
        tail = end - removed;
        if (remaining > 0) {
            int len = tail = elements.length;
            int start2 = len - remaining;
            for (int i = start2; i < tail; i++) {
                elements[i] = null;
            }
            tail = start2;
        }
    }

    public void dropFirst(int count) {
        if (count <= 0) {
            return;
        }
        if (count > size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // Clears from head toward the array end, then from index 0 for the rest. With 8 slots,
        // head 6 and count 3: slots 6-7 are cleared, head wraps to 0, slot 0 is cleared and head
        // ends at 1.
        int start = head;
        int len = elements.length;
        int end = len;
        if (count < end - start) {
            end = start + count;
        }
        for (int i = head; i < end; i++) {
            elements[i] = null;
        }
        int removed = end - head;
        int remaining = count - removed;
        head = (head + removed) & mask;
        if (remaining > 0) {
            for (int i = 0; i < remaining; i++) {
                elements[i] = null;
            }
            head = remaining;
        }
    }
}
