/*
 * A RecyclerView holder base that exposes the Context of its item view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EpisodeViewHolderBase extends RecyclerView.ViewHolder {
    public EpisodeViewHolderBase(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
