/*
 * Leanback presenter that turns each MenuOption into a square ImageCardView showing its label and
 * icon. A click on a card is forwarded to the Listener given at construction. Cards are created
 * once per view holder and rebound as the row scrolls, and unbinding drops the card's image.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.garrilia.tv.R;

/**
 * Cards of the home menu: the section icon with its name; a click reports the option.
 */
public class MenuPresenter extends Presenter {
    /**
     * Receives the same MenuOption object that was bound to the clicked card.
     */
    public interface Listener {
        void onMenuItemSelected(MenuOption menuItem);
    }

    public final Listener listener;

    public MenuPresenter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView card = new ImageCardView(parent.getContext());
        // Both focus flags let D-pad navigation reach the card and click it.
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        // Width and height both come from menu_card_size, so every card is square.
        int size = parent.getResources().getDimensionPixelSize(R.dimen.menu_card_size);
        card.setMainImageDimensions(size, size);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final MenuOption option = (MenuOption) item;
        ImageCardView card = (ImageCardView) viewHolder.view;
        card.setTitleText(option.getLabel());
        card.setMainImage(option.getIcon());
        // The click listener is replaced on every bind, so a recycled card reports the option it
        // currently shows.
        card.setOnClickListener(v -> listener.onMenuItemSelected(option));
    }

    /**
     * Clearing the image releases the card's reference to the icon while the card waits to be
     * reused.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ImageCardView) viewHolder.view).setMainImage(null);
    }
}
