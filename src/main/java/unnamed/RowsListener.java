/*
 * Callback receiving a finished rows adapter together with a maximum size.
 */
package unnamed;

import androidx.leanback.widget.ArrayObjectAdapter;

public interface RowsListener {
    void onRowsReady(ArrayObjectAdapter rowsAdapter, int maxSize);
}
