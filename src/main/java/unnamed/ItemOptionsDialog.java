/*
 * Handles a click on a card from a row. In detail mode it shows a one-item dialog that adds or
 * removes the title as a favorite; otherwise it starts DetailsActivity with the card and item as
 * extras. The id used for removal is taken from the first card shown unless setContentId gave one
 * earlier.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcelable;

import androidx.leanback.widget.Presenter;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.DetailsActivity;

import java.util.ArrayList;

/**
 * Opens a card's title. From a browse, search or favorites row it leads to the details screen;
 * on the details screen (detail mode) it offers to add or remove the title as a favorite.
 */
public class ItemOptionsDialog {
    public Activity activity;
    public ContentType type;
    /**
     * May implement LoadListener, which is told that opening has started, and must implement
     * FavoriteFetcher.Callback wherever the favorite dialog can be shown.
     */
    public Object listener;
    public boolean cancelable = true;
    public boolean detailMode;
    public int dialogType;
    /**
     * Set at most once, from the first card passed to show, unless setContentId was called. Later
     * cards reuse that id for removal.
     */
    public String contentId;

    public ItemOptionsDialog(Activity activity, ContentType type, Object listener) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Uses the card's category as the genre extra.
     */
    public void show(Presenter.ViewHolder holder, Object item) {
        show(holder, item, ((DetailCardView) item).getCvCategory());
    }

    /**
     * Movies and music pass their genre; other items pass their card category.
     */
    public void show(Presenter.ViewHolder holder, Object item, long headerId) {
        show(holder, item, item instanceof Movie ? ((Movie) item).getGenre()
                : item instanceof Music ? ((Music) item).getGenre() : ((DetailCardView) item).getCvCategory());
    }

    public void show(Presenter.ViewHolder holder, Object item, String category) {
        DetailCardView card = (DetailCardView) item;
        // Only filled when still empty, so on a second show with another card the first card's id
        // stays.
        if (contentId == null)
            contentId = card.getCvId();
        // Detail mode never opens a new screen; it only offers the favorite toggle.
        if (detailMode) {
            showFavoriteOption(card);
            return;
        }
        // Called before the screen starts, so the listener can show progress while it opens.
        if (listener instanceof LoadListener)
            ((LoadListener) listener).onSearchStarted();
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("optionID", type.getValue());
        // The item must be Parcelable, or this cast throws ClassCastException.
        intent.putExtra("entidad", (Parcelable) item);
        intent.putExtra("detailCardView", card);
        intent.putExtra("content", new ArrayList<>(card.cvContents));
        intent.putStringArrayListExtra("audio", new ArrayList<>(card.getCvAudio()));
        intent.putExtra("view", card.isCvView());
        intent.putExtra("favorite", card.isCvFavorite());
        // The DISCOVER type is the only one that hides the favorite button on the details screen.
        intent.putExtra("showFavoriteButton", type != ContentType.DISCOVER);
        intent.putExtra("position", card.getCvPosition());
        intent.putExtra("genre", category);
        intent.putExtra("actionButtonTitle", activity.getString(R.string.watch));
        activity.startActivity(intent);
    }

    /**
     * The action follows the card's cvFavorite flag as it was when the dialog was built. Removal
     * uses contentId, while adding builds the favorite from the card itself.
     */
    public final void showFavoriteOption(final DetailCardView card) {
        new AlertDialog.Builder(activity)
                .setTitle(card.getCvTitle())
                .setCancelable(cancelable)
                .setItems(new CharSequence[]{activity.getString(card.isCvFavorite()
                        ? R.string.favorite_remove : R.string.favorite_add)}, (dialog, which) -> {
                    // The listener is cast to FavoriteFetcher.Callback on every click, so a
                    // listener of another type fails at that moment.
                    if (card.isCvFavorite())
                        new FavoriteFetcher(activity).remove(contentId, (FavoriteFetcher.Callback) listener);
                    else
                        new FavoriteFetcher(activity).add(card, (FavoriteFetcher.Callback) listener);
                })
                .show();
    }
}
