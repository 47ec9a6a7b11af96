package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click callback for a view group item, with parent, view, position and id.
 */
@Deprecated
public interface OnItemClickCallback {

    void onItemClick(ViewGroup parent, View itemView, int position, long id);
}
