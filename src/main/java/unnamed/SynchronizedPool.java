/*
 * Serializes acquire and release on one shared lock object, so concurrent callers see the
 * ObjectPool's state changes one at a time.
 */
package unnamed;

/**
 * Simple object pool that ensures all operations are thread-safe.
 */
public class SynchronizedPool<T> extends ObjectPool<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int size) {
        super(size);
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

}
