/*
 * Binds a ListRow like its parent presenter, then reports all of the row's items as changed.
 */
package unnamed;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;

public class ContentRowPresenter extends ListRowPresenter {

    // Refreshes every item of the row on each bind.
    public void onBindRowViewHolder(final RowPresenter.ViewHolder viewHolder, final Object o) {
        super.onBindRowViewHolder(viewHolder, o);
        final ObjectAdapter adapter = ((ListRow)o).getAdapter();
        // The range starts at 0 and spans size() items, so an empty adapter gets a zero-length
        // range.
        adapter.notifyItemRangeChanged(0, adapter.size());
    }
}
