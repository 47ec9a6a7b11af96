/*
 * Picks a presenter for each leanback Action: an action with an empty second label gets the
 * one-line presenter, and any other gets the two-line one. Both presenters inflate their own
 * layout and then share a base bind. That bind stores the action on the holder, pads the row by
 * whether it has an icon, and places the icon by the layout direction captured when the holder was
 * made. Unbinding clears the icon, padding and stored action, so a recycled holder starts empty.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

public class ActionPresenter extends PresenterSelector {
    public final Presenter mOneLinePresenter;
    public final Presenter mTwoLinePresenter;
    /**
     * Fixed order, one-line then two-line; getPresenters returns this same array on each call.
     */
    public final Presenter[] mPresenters;

    public ActionPresenter() {
        this.mOneLinePresenter = new OneLinePresenter();
        this.mTwoLinePresenter = new TwoLinePresenter();
        this.mPresenters = new Presenter[] { this.mOneLinePresenter, this.mTwoLinePresenter };
    }

    @Override
    public Presenter getPresenter(final Object o) {
        // The object must be an Action, or the cast throws. An empty or null second label, for
        // example label1 "Play" with no label2, selects the one-line presenter.
        return TextUtils.isEmpty(((Action)o).getLabel2()) ? this.mOneLinePresenter : this.mTwoLinePresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return this.mPresenters;
    }

    public static class TwoLinePresenter extends ActionPresenterBase
    {
        @Override
        public Presenter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
            // The layout direction is read from the parent once here and kept in the holder, so a
            // later direction change affects only holders created after it.
            return new ActionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.lb_action_2_lines, viewGroup, false), viewGroup.getLayoutDirection());
        }

        @Override
        public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object o) {
            super.onBindViewHolder(viewHolder, o);
            final Action action = (Action)o;
            final ActionViewHolder actionViewHolder = (ActionViewHolder)viewHolder;
            final CharSequence title = action.getLabel1();
            final CharSequence description = action.getLabel2();
            final Button button = actionViewHolder.button;
            // With no first label the second label is shown alone, so no empty line comes before
            // it.
            if (TextUtils.isEmpty(title)) {
                button.setText(description);
                return;
            }
            if (!TextUtils.isEmpty(description)) {
                // Two non-empty labels become two lines, e.g. "Play" and "HD" give Play, a
                // newline, then HD.
                button.setText(title + "\n" + description);
            }
            else {
                button.setText(title);
            }
        }
    }

    public static class OneLinePresenter extends ActionPresenterBase
    {
        @Override
        public Presenter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
            return new ActionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.lb_action_1_line, viewGroup, false), viewGroup.getLayoutDirection());
        }

        @Override
        public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object o) {
            // The base bind runs first, setting padding and icon before the text is set.
            super.onBindViewHolder(viewHolder, o);
            ((ActionViewHolder)viewHolder).button.setText(((Action)o).getLabel1());
        }
    }

    public static class ActionViewHolder extends Presenter.ViewHolder
    {
        public Action action;
        public Button button;
        /**
         * One of the View.LAYOUT_DIRECTION_* values, taken from the parent when the holder was
         * created.
         */
        public int layoutDirection;

        public ActionViewHolder(final View view, final int layoutDirection) {
            super(view);
            this.button = (Button)view.findViewById(LeanbackIds.lb_action_button);
            this.layoutDirection = layoutDirection;
        }
    }

    public abstract static class ActionPresenterBase extends Presenter
    {
        @Override
        public void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
            // Undoes what the base bind set, so a holder reused for an action without an icon
            // keeps no stale drawable or padding.
            final ActionViewHolder actionViewHolder = (ActionViewHolder)viewHolder;
            actionViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            actionViewHolder.view.setPadding(0, 0, 0, 0);
            actionViewHolder.action = null;
        }

        @Override
        public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object o) {
            final Action action = (Action)o;
            final ActionViewHolder actionViewHolder = (ActionViewHolder)viewHolder;
            // Kept so code holding the view holder can reach the bound action; unbind clears it
            // again.
            actionViewHolder.action = action;
            final Drawable icon = action.getIcon();
            final Resources resources = actionViewHolder.view.getResources();
            if (icon != null) {
                // setPaddingRelative treats the first value as start and the third as end, so the
                // padding follows the layout direction.
                actionViewHolder.view.setPaddingRelative(resources.getDimensionPixelSize(DimenResources.lb_action_with_icon_padding_start), 0, actionViewHolder.view.getResources().getDimensionPixelSize(DimenResources.lb_action_with_icon_padding_end), 0);
            }
            else {
                final int dimensionPixelSize = resources.getDimensionPixelSize(DimenResources.lb_action_padding_horizontal);
                actionViewHolder.view.setPaddingRelative(dimensionPixelSize, 0, dimensionPixelSize, 0);
            }
            // In a right-to-left layout the icon goes to the end
            if (actionViewHolder.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                actionViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                return;
            }
            // Any direction other than RTL puts the icon on the left; a null icon clears all
            // compound drawables.
            actionViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }
}
