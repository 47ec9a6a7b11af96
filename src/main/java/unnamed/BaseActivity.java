/*
 * An Activity that serves as a lifecycle owner backed by its own LifecycleRegistry, keeps a map of
 * helper components keyed by class, and sends key events through KeyEventDispatcher so that
 * listeners on the decor view get the first chance to handle them. The registry is passed to
 * ReportFragment in onCreate, which drives its events.
 */
package unnamed;

import androidx.lifecycle.ReportFragment;

import androidx.lifecycle.LifecycleRegistry;

import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.Lifecycle;

import androidx.core.view.KeyEventDispatcher;

import androidx.collection.SimpleArrayMap;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class BaseActivity extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {
    /**
     * Keys are each component's runtime class, so adding a second component of the same class
     * replaces the first.
     */
    public SimpleArrayMap<Class<? extends Component>, Component> components = new SimpleArrayMap<>();
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public static class Component {
    }

    public <T extends Component> T getComponent(Class<T> key) {
        // Unchecked cast; this returns null when nothing was added under exactly this class, so a
        // subclass instance cannot be found by its superclass.
        return (T) components.get(key);
    }

    public void addComponent(Component component) {
        components.put(component.getClass(), component);
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        // Reaches Activity's own dispatch directly; KeyEventDispatcher calls back here, which
        // avoids recursing into the override below.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = getWindow().getDecorView();
        if (decorView != null && KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) return true;
        // Passing this as the Component makes the dispatcher fall back to superDispatchKeyEvent
        // when nothing in the view hierarchy handles the event.
        return KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        View decorView = getWindow().getDecorView();
        if (decorView != null && KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) return true;
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportFragment.injectIfNeededIn(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Moves the registry to CREATED before the state is saved.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }
}
