/*
 * Chooses a leanback presenter for an item from the presenter registered for its class or for its
 * nearest registered superclass.
 */
package unnamed;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import java.util.ArrayList;
import java.util.HashMap;

public final class PresenterSelectorImpl extends PresenterSelector {
    public final ArrayList<Presenter> presenters = new ArrayList<>();
    public final HashMap<Class<?>, Object> presenterByClass = new HashMap<>();

    @Override
    public Presenter getPresenter(Object item) {
        // The item must be non-null. The lookup starts at its exact class and moves up through
        // superclasses until a mapping is found; with only Object registered every item gets that
        // presenter, and when none is found the result is null.
        Class<?> cls = item.getClass();
        Object presenterObj;
        do {
            presenterObj = presenterByClass.get(cls);
            if (presenterObj instanceof PresenterSelector) {
                Presenter subPresenter = ((PresenterSelector) presenterObj).getPresenter(item);
                if (subPresenter != null) {
                    return subPresenter;
                }
            }
            cls = cls.getSuperclass();
        } while (presenterObj == null && cls != null);
        return (Presenter) presenterObj;
    }

    public PresenterSelectorImpl register(Class<?> cls, Presenter presenter) {
        presenterByClass.put(cls, presenter);
        // A presenter registered for several classes is listed once in getPresenters; registering
        // a class again replaces its mapping.
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
        return this;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters.toArray(new Presenter[presenters.size()]);
    }
}
