/*
 * Static factories for RxJava disposables: empty returns the shared empty instance, and
 * fromRunnable rejects a null runnable before delegating to the library's own factory.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.disposables.EmptyDisposable;

import io.reactivex.disposables.Disposable;

public final class Disposables {
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }
    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return io.reactivex.disposables.Disposables.fromRunnable(run);
    }
}
