/*
 * Leanback presenter for 200×200 option cards that show the option's icon on its colour. The title
 * is picked by id: the SORT id shows the prefs_order text and any other id shows the favorite
 * text.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.garrilia.tv.R;

/**
 * Cards of the browse options row (sort, favorites): the option's icon on its colour.
 */
public class OptionCardPresenter extends Presenter {
    public final Object listener;

    public OptionCardPresenter(Object listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView card = new ImageCardView(parent.getContext());
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        // A fixed pixel size, unlike the dimension resource the menu cards use.
        card.setMainImageDimensions(200, 200);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        MenuOption option = (MenuOption) item;
        ImageCardView card = (ImageCardView) viewHolder.view;
        card.setMainImage(option.getIcon());
        // Expects a colour int rather than a resource id. An option built with the label
        // constructor has colour 0, which gives a transparent card.
        card.setBackgroundColor(option.getColor());
        // The option's own label is ignored, and every non-SORT id gets the favorite title.
        card.setTitleText(card.getContext().getString(option.getId() == ContentType.SORT.getValue()
                ? R.string.prefs_order : R.string.favorite));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ImageCardView) viewHolder.view).setMainImage(null);
    }
}
