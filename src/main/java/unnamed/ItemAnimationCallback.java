/*
 * Abstract base whose RecyclerView item-added and item-removed hooks, given a position and
 * duration, do nothing unless overridden.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAnimationCallback {


    public ItemAnimationCallback() {

    }


    public void onItemAdded(RecyclerView parent, RecyclerView.ViewHolder item, int position, int duration) {

    }


    public void onItemRemoved(RecyclerView parent, RecyclerView.ViewHolder item, int position, int duration) {

    }


}
