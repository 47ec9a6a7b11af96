/*
 * Creates one CharacterCardView per cast entry and binds the entry's title to it as the actor's
 * name. Binding only sets that name, so the unbind step is left empty.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.garrilia.entity.DetailCardView;

/**
 * Cast row: one CharacterCardView per actor name.
 */
public class CharacterPresenter extends Presenter {
    public Context context;

    public CharacterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(new CharacterCardView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((CharacterCardView) viewHolder.view).bindName(((DetailCardView) item).getCvTitle());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
