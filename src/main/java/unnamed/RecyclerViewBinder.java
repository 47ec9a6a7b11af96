package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBinder extends ItemAdapter<Object> {
    /**
     * Every call raises a NullPointerException; it binds nothing.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        throw null;
    }
}
