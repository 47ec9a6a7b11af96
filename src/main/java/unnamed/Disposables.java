package unnamed;

public final class Disposables {
    /**
     * Returns the one shared empty instance rather than a new object.
     */
    public static Disposable a() {
        return EmptyDisposable.INSTANCE;
    }
    /**
     * A null runnable is rejected before it is wrapped.
     */
    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
