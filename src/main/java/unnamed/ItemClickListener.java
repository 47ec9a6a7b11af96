package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener {
    /**
     * Called with the parent group, the clicked view, its position and item id.
     */
    void onItemClick(ViewGroup holder, View view, int position, long itemId);
}
