package unnamed;

import androidx.leanback.widget.VerticalGridView;

public class GridFragment extends GridFragmentBase {

    /**
     * @return the {@link VerticalGridView} found in this fragment's view.
     */
    public VerticalGridView getGridView() {
        // Looks the grid up in the current view on every call; nothing is cached.
        return super.findGridView(getView());
    }

}
