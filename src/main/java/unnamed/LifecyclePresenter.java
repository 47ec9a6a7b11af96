package unnamed;

/**
 * Receives the lifecycle calls of the fragment it is set on.
 */
public interface LifecyclePresenter {
    /**
     * There is no pause method, so anything to undo on pause has to be undone in onStop.
     */
    void onStart();

    void onResume();

    void onStop();

    void onDestroy();
}
