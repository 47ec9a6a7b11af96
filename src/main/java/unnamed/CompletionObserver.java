package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Receives the completion or the error of an operation that does not
 * return a value.
 */
public interface CompletionObserver {

    /**
     * Provides the Observer with the Disposable representing the subscription.
     * @param d the Disposable of the subscription
     */
    void onSubscribe(Disposable d);

    /**
     * Called once the completion succeeded.
     */
    void onComplete();

    /**
     * Called once if an error happened.
     * @param e the exception describing the error
     */
    void onError(Throwable e);

}
