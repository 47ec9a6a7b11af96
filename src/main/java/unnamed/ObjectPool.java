/*
 * A fixed-capacity pool for reusing objects: release stores an instance, and acquire hands back
 * the one stored most recently, or null when the pool is empty.
 */
package unnamed;

import androidx.core.util.Pools;

public class ObjectPool<T> implements Pools.Pool<T> {
    public final Object[] items;
    public int size;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxSize];
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            // Last in, first out; the slot is nulled so the pool keeps no reference to an item it
            // has handed out.
            final int lastIndex = size - 1;
            final Object item = items[ lastIndex ];
            items[ lastIndex ] = null;
            size--;
            return (T) item;
        } else {
            return null;
        }
    }

    @Override
    public boolean release(T instance) {
        // An identity check over stored items, linear in size; releasing an already stored
        // instance throws, and a full pool drops the instance and returns false.
        if (contains(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < items.length) {
            items[ size ] = instance;
            size++;
            return true;
        } else {
            // discard
            return false;
        }
    }

    public final boolean contains(T instance) {
        for (int i = 0; i < size; i++) {
            if (items[ i ] == instance) {
                return true;
            }
        }
        return false;
    }
}
