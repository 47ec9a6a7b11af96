package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A queue base backed by an {@link AtomicInteger} that does not support {@code offer()}.
 */
public abstract class AtomicDispatchBase<T> extends AtomicInteger implements SimpleQueue<T> {
    /**
     * offer is final and always throws, so no subclass can enqueue through it.
     */
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
