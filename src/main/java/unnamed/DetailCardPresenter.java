/*
 * Builds and binds leanback image cards for DetailCardView items. onCreateViewHolder fills the
 * static colors and icon from resources and makes a card whose setSelected repaints it through
 * setSelectedColors. onBindViewHolder sets text, size, rating and badges, starts the cover image
 * load, and attaches long-press and key handlers that forward to OnCardActionListener. The static
 * fields are shared by every instance and hold usable values only after a view holder has been
 * created. onUnbindViewHolder clears the image and tag, so late loads for the old item are
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Favorite;
import com.garrilia.tv.R;

public class DetailCardPresenter extends Presenter {


    /**
     * The colors and icon are static and shared. Each onCreateViewHolder writes them and
     * setSelectedColors reads them, so they hold the colors from the most recent parent context.
     */
    public static int selectedColor;

    public static int textSelectedColor;


    public static int textDefaultColor;


    public static int defaultColor;

    public static Drawable whiteIcon;
    public OnCardActionListener listener;

    /**
     * Set by the CardType constructor, and a type not listed there leaves both at 0.
     */
    public int cardWidth = 0;

    public int cardHeight = 0;

    public DetailCardPresenter() {
        this(CardType.CARD_DEFAULT);

    }

    public DetailCardPresenter(OnCardActionListener listener) {
        this(CardType.CARD_DEFAULT);
        this.listener = listener;

    }

    /**
     * CARD_INFO and CARD_DEFAULT both give 265 by 365, and CARD_BIG widens this to 320 by 365.
     */
    public DetailCardPresenter(CardType type) {
        switch (type) {
            case CARD_INFO:
            case CARD_DEFAULT:
                this.cardWidth = 265;
                this.cardHeight = 365;
                break;
            case CARD_BIG:
                this.cardWidth = 320;
                this.cardHeight = 365;
                break;
            default:
                return;

        }


    }

    public DetailCardPresenter(CardType type, OnCardActionListener listener) {
        this(type);

        this.listener = listener;

    }

    public static Drawable getWhiteIcon() {

        return whiteIcon;
    }

    /**
     * onCardLongPress gets the favorite flag and the id to use. onMenuKey fires only when the
     * card's check image is shown.
     */
    public interface OnCardActionListener {
        void onCardLongPress(Presenter.ViewHolder holder, Object o, boolean isFavorite, String favId);
        void onMenuKey(Presenter.ViewHolder holder, DetailCardView item);
    }


    public static void updateSelection(ImageCardView card, boolean selected) {


        setSelectedColors(card, selected);


    }

    /**
     * Selected cards get the accent background with dark text, others the primary background with
     * white text. A missing child view is caught and printed, after the card background has
     * already changed.
     */
    public static void setSelectedColors(ImageCardView card, boolean selected) {
        int color = selected ? DetailCardPresenter.selectedColor : DetailCardPresenter.defaultColor;
        card.setBackgroundColor(color);
        try {
            card.findViewById(R.id.info_field).setBackgroundColor(color);
            ((TextView) card.findViewById(R.id.title_text)).setTextColor(selected ? textSelectedColor : textDefaultColor);
            ((TextView) card.findViewById(R.id.content_text)).setTextColor(selected ? textSelectedColor : textDefaultColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        DetailCardPresenter.defaultColor = ContextCompat.getColor(parent.getContext(), R.color.primary);
        DetailCardPresenter.selectedColor = ContextCompat.getColor(parent.getContext(), R.color.accent);
        DetailCardPresenter.textDefaultColor = ContextCompat.getColor(parent.getContext(), R.color.white);
        DetailCardPresenter.textSelectedColor = ContextCompat.getColor(parent.getContext(), R.color.textDark);
        DetailCardPresenter.whiteIcon = ContextCompat.getDrawable(parent.getContext(), R.mipmap.ic_movie_white);
        // When a card gains focus its first child gets the transparent bordered shape, and when it
        // loses focus the primary shape; both are loaded once per created card.
        final Drawable boderMovie = ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_with_boder_transparent);
        final Drawable noneBoderMovie = ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_background_primary);


        final ImageCardView card = new SelectedImageCardView(parent.getContext());

        card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (view instanceof BaseCardView) {
                    View v = ((BaseCardView) view).getChildAt(0);
                    // A card without children has nothing to repaint.
                    if (v == null) {
                        return;
                    }
                    v.setBackground(hasFocus ? boderMovie : noneBoderMovie);
                }
            }
        });

        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        // New cards start with the unselected colors.
        setSelectedColors(card, false);


        return new ViewHolder(card);
    }

    private class SelectedImageCardView extends ImageCardView {
        public SelectedImageCardView(Context context) {
            super(context);

        }

        /**
         * Every selection change repaints the card through updateSelection before the base view
         * handles it.
         */
        @Override
        public void setSelected(boolean selected) {
            DetailCardPresenter.updateSelection(this, selected);
            super.setSelected(selected);
        }
    }


    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Clearing the tag makes any load still running for the old item fail the tag check in
        // onBindViewHolder, so it is dropped.
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        cardView.setMainImage(null);
        cardView.setTag(null);


    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final Object item) {
        DetailCardView cardItem = null;

        // Items of any other type are ignored, and the card keeps whatever it showed before.
        if (item instanceof DetailCardView)
            cardItem = (DetailCardView) item;
        if (cardItem == null)
            return;
        final DetailCardView bvItem = cardItem;


        final ImageCardView card = (ImageCardView) viewHolder.view;

        card.setWidthSize(cardWidth);

        card.setTitleText(bvItem.getCvTitle());

        card.setContentText(bvItem.getCvSubTitle());

        card.setMainImageSize(cardWidth, cardHeight);

        card.setMainImageScaleType(ImageView.ScaleType.FIT_XY);

        card.setRating(bvItem.getCvRating());

        card.setYoutubeIco(bvItem.isCvYoutube());

        // The card's tag is the bound item; a load that ends after a rebind is dropped.
        card.setTag(bvItem);
        // Without a cover URL no load starts, and the image cleared at unbind stays empty.
        if (bvItem.getCvCovertUrl() != null)

            ImageLoader.load(viewHolder.view.getContext(), bvItem.getCvCovertUrl(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(int stringId) {
                    if (card.getTag() != bvItem) return;

                    // A failed load shows the white placeholder icon.
                    card.getMainImageView().setImageDrawable(getWhiteIcon());
                }

                @Override
                public void onLoaded(Drawable backgroundDrawable) {
                    if (card.getTag() != bvItem) return;

                    try {
                        card.getMainImageView().setImageDrawable(backgroundDrawable);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });


        card.setBadges(bvItem.getCvAudio());

        card.setCheckImageVisible(bvItem.isCvView());

        card.setFavoriteVisible(bvItem.isCvFavorite());


        // The listener gets the item as bound, plus an id: the content's id for a Favorite,
        // otherwise the card id. Returning true consumes the long press even when there is no
        // listener.
        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {

                    String favId = bvItem.getCvId();
                    if (bvItem instanceof Favorite)

                        favId = ((Favorite) bvItem).getContent().getContentId();

                    listener.onCardLongPress(viewHolder, item, bvItem.isCvFavorite(), favId);
                }

                return true;
            }


        });

        card.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first key-down counts, so holding a key counts as one press.
                boolean isPress = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;


                switch (keyCode) {
                    // Every MENU event is consumed. On a press with a listener, onMenuKey fires
                    // only if the check image shows, and the item's viewed flag is then cleared in
                    // either case.
                    case KeyEvent.KEYCODE_MENU: {
                        if (listener != null && isPress) {
                            if (((ImageCardView) viewHolder.view).isCheckImageVisible())
                                listener.onMenuKey(viewHolder, bvItem);
                            bvItem.setCvView(false);


                        }
                        return true;
                    }
                    // Up and down pass through unhandled.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                        break;
                    // A held left or right passes the first sixteen events, repeat counts 0 to 15,
                    // and consumes later repeats. For example, repeat 15 returns false and repeat
                    // 16 returns true, so focus stops moving after that.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        return (event.getRepeatCount() > 15);

                }


                return false;

            }
        });


    }
}
