/*
 * Abstract Parallax over integer properties that adds a hook for attaching a RecyclerView.
 */
package unnamed;

import androidx.leanback.widget.Parallax;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinder extends Parallax<Parallax.IntProperty> {
    public void bindRecyclerView(RecyclerView recyclerView) {
        throw null;
    }
}
