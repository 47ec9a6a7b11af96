package unnamed;

import androidx.leanback.widget.Action;

/**
 * An interface listening for GuidedAction click events.
 */
public interface ActionClickListener {

    //@param action The action that was clicked.
    void onActionClicked(Action action);
}
