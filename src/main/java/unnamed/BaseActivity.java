package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class BaseActivity extends Activity implements LifecycleProvider, KeyDispatchHelper.SuperDispatcher {
    /**
     * Components are keyed by their exact runtime class. Adding a second one of the same class
     * replaces the first.
     */
    public SimpleMap<Class<? extends Component>, Component> components = new SimpleMap<>();
    public LifecycleTracker lifecycleRegistry = new LifecycleTracker(this);

    public static class Component {
    }

    /**
     * The cast is unchecked. The key must be the stored component's exact class, because a
     * superclass key finds nothing.
     */
    public <T extends Component> T getComponent(Class<T> key) {
        return (T) components.get(key);
    }

    public void addComponent(Component component) {
        components.put(component.getClass(), component);
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = getWindow().getDecorView();
        // The pre-hierarchy handler gets the first chance, and returning true consumes the event.
        if (decorView != null && KeyDispatchHelper.dispatchBeforeHierarchy(decorView, event)) return true;
        return KeyDispatchHelper.dispatchKeyEvent(this, decorView, this, event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        View decorView = getWindow().getDecorView();
        if (decorView != null && KeyDispatchHelper.dispatchBeforeHierarchy(decorView, event)) return true;
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public ComponentLifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleReporter.inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tracker is marked CREATED before the framework saves state.
        lifecycleRegistry.setCurrentStage(ComponentLifecycle.Stage.CREATED);
        super.onSaveInstanceState(outState);
    }
}
