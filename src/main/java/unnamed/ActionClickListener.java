package unnamed;

/**
 * An interface listening for GuidedAction click events.
 */
public interface ActionClickListener {

    //@param action The action that was clicked.
    void onActionClicked(GuidedAction action);
}
