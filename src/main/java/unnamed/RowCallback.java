/*
 * Receives a bound row adapter with its row position, or a text message, from the code that fills
 * rows.
 */
package unnamed;

import androidx.leanback.widget.ArrayObjectAdapter;

public interface RowCallback {
    void onRowBound(ArrayObjectAdapter rowItem, int rowPosition);

    void onMessage(String message);
}
