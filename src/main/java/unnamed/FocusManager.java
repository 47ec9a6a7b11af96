/*
 * Links GuidedActionAdapters into pairs and uses those links to move focus and the soft keyboard
 * when an edited action is finished. handleEnter and handleDone copy the editor text into the
 * action and end editing. They then either move to another action or hide the keyboard and focus
 * the edited row. moveFocus scans one list and, failing that, follows partner links into the next
 * list. The listener must be set before these handlers run, since they call it without a null
 * check.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionAdapter;
import androidx.leanback.widget.GuidedActionsStylist;

import java.util.ArrayList;

/**
 * Moves focus and the soft keyboard between actions, continuing from one GuidedActionAdapter to its
 * partner. inputActive makes the editing start and end events fire once each.
 */
public class FocusManager
{
    public boolean inputActive;
    public GuidedActionAdapter.EditListener listener;
    /**
     * Each pair maps an adapter to the adapter searched after it; findPartner returns the partner
     * from the first pair whose first element is the same object.
     */
    public ArrayList<Pair<GuidedActionAdapter, GuidedActionAdapter>> pairs;

    public FocusManager() {
        this.pairs = new ArrayList<>();
    }

    public GuidedActionAdapter findPartner(final GuidedActionAdapter actionsList) {
        for (int i = 0; i < this.pairs.size(); ++i) {
            final Pair<GuidedActionAdapter, GuidedActionAdapter> pair = this.pairs.get(i);
            if (pair.first == actionsList) {
                return pair.second;
            }
        }
        return null;
    }

    public void hideKeyboard(final View view) {
        // Guarded by inputActive, so repeated calls hide the keyboard and report onEditingEnded
        // only once per editing session.
        if (this.inputActive) {
            this.inputActive = false;
            ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            this.listener.onEditingEnded();
        }
    }

    public void setListener(final GuidedActionAdapter.EditListener listener) {
        this.listener = listener;
    }

    public void handleEnter(final GuidedActionAdapter actionsList, final TextView textView) {
        // The text is saved and the row refreshed before the listener is asked for the next id, so
        // the listener sees the edited value.
        final GuidedActionsStylist.ViewHolder holder = actionsList.findHolder(textView);
        this.updateText(holder, textView);
        actionsList.refreshHolder(holder);
        final long nextActionId = this.listener.nextActionId(holder.getAction());
        actionsList.getAdapter().setEditing(holder, false);
        // The || short-circuits, so moveFocus runs only for an id that is neither
        // ACTION_ID_CURRENT nor the edited action's own id. If any of the three conditions holds,
        // the keyboard is hidden and focus returns to the edited row.
        if (nextActionId == GuidedAction.ACTION_ID_CURRENT || nextActionId == holder.getAction().getId() || !this.moveFocus(actionsList, holder.getAction(), nextActionId)) {
            this.hideKeyboard(textView);
            holder.itemView.requestFocus();
        }
    }

    public void addPair(final GuidedActionAdapter actionsList, final GuidedActionAdapter partner) {
        // A pair may hold null on either side; only the non-null adapters get this manager as
        // their focusManager.
        this.pairs.add(new Pair(actionsList, partner));
        if (actionsList != null) {
            actionsList.focusManager = this;
        }
        if (partner != null) {
            partner.focusManager = this;
        }
    }

    public void showKeyboard(final GuidedActionAdapter actionsList, final GuidedActionsStylist.ViewHolder viewHolder) {
        // The adapter is asked to enter editing first. If the holder has no editor view or did not
        // switch to editing, nothing else happens and no event fires.
        actionsList.getAdapter().setEditing(viewHolder, true);
        View editor;
        if ((editor = viewHolder.getEditor()) == null || !viewHolder.isEditing()) {
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager)editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editor.setFocusable(true);
        editor.requestFocus();
        inputMethodManager.showSoftInput(editor, 0);
        // onEditingStarted fires only on the change from inactive to active, so moving between
        // editable actions keeps one session open.
        if (!this.inputActive) {
            this.inputActive = true;
            this.listener.onEditingStarted();
        }
    }

    public final void updateText(final GuidedActionsStylist.ViewHolder viewHolder, final TextView textView) {
        final GuidedAction action = viewHolder.getAction();
        // An action with an edit title set gets the text there and keeps its display title;
        // otherwise the display title is replaced. The description works the same way, and a
        // TextView that is neither view is ignored.
        if (textView == viewHolder.getTitleView()) {
            if (action.getEditTitle() != null) {
                action.setEditTitle(textView.getText());
                return;
            }
            action.setTitle(textView.getText());
        }
        else if (textView == viewHolder.getDescriptionView()) {
            if (action.getEditDescription() != null) {
                action.setEditDescription(textView.getText());
                return;
            }
            action.setDescription(textView.getText());
        }
    }

    // ACTION_ID_NEXT moves to the next focusable action after the given one; otherwise the action with that id is searched,
    // continuing in the partner lists.
    public boolean moveFocus(GuidedActionAdapter parent, final GuidedAction action, final long nextActionId) {
        int i = 0;
        if (nextActionId == GuidedAction.ACTION_ID_NEXT) {
            // For ACTION_ID_NEXT the search starts just after the given action, and an action not in the list
            // gives false. Any other id is searched from index 0.
            if ((i = parent.indexOf(action)) < 0) {
                return false;
            }
            // For example, the action at index 1 of three starts the scan at index 2. If that
            // action is not focusable, i reaches 3, equal to count, and the scan moves to the
            // partner list at index 0.
            ++i;
        }
        while (true) {
            final int count = parent.getCount();
            if (nextActionId == GuidedAction.ACTION_ID_NEXT) {
                while (i < count && !parent.getAction(i).isFocusable()) {
                    ++i;
                }
            }
            else {
                while (i < count && parent.getAction(i).getId() != nextActionId) {
                    ++i;
                }
            }
            if (i < count) {
                // If the target's view holder is not in the container, for example because it is
                // not laid out, the move ends with false.
                final GuidedActionsStylist.ViewHolder viewHolder = (GuidedActionsStylist.ViewHolder) parent.getAdapter().getContainer().findViewHolder(i);
                if (viewHolder == null) {
                    return false;
                }
                // An editable target gets the keyboard; any other target closes it and takes plain
                // focus.
                if (viewHolder.getAction().isEditable()) {
                    this.showKeyboard(parent, viewHolder);
                    return true;
                }
                this.hideKeyboard(viewHolder.itemView);
                viewHolder.itemView.requestFocus();
                return true;
            }
            else {
                if ((parent = this.findPartner(parent)) == null) {
                    return false;
                }
                i = 0;
            }
        }
    }

    public void handleDone(final GuidedActionAdapter actionsList, final TextView textView) {
        final GuidedActionsStylist.ViewHolder holder = actionsList.findHolder(textView);
        this.updateText(holder, textView);
        // The listener hears about the finished action before editing ends and focus returns to
        // its row.
        this.listener.onActionDone(holder.getAction());
        actionsList.getAdapter().setEditing(holder, false);
        this.hideKeyboard(textView);
        holder.itemView.requestFocus();
    }
}
