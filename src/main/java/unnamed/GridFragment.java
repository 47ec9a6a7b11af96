package unnamed;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.VerticalGridView;

public class GridFragment extends RowsFragment {

    /**
     * @return the {@link VerticalGridView} found in this fragment's view.
     */
    public VerticalGridView getGridView() {
        // Looks the grid up in the current view on every call; nothing is cached.
        return getVerticalGridView();
    }

}
