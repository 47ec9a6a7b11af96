/*
 * Provides a Leanback card that inflates its own layout into itself, keeps each child view in a
 * public field and exposes setters for the main image, title and content text, rating, badges, and
 * the favorite and check markers. The main image fade-in is tied to window attachment through the
 * attached flag: fadeInMainImage hides the image at once but animates only while attached,
 * onAttachedToWindow restarts a fade left at alpha 0, and onDetachedFromWindow cancels any fade
 * and shows the image fully. The rating width and favorite margin are both sized from cardWidth,
 * so setWidthSize should run before setRating, setFavoriteVisible or updateFavoriteMargin.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.garrilia.tv.R;

import java.util.List;

/**
 * CardView with a main image and optional title and content text. The {@link #setInfoAreaBackground}
 * can be used to render a background for title and content.
 */
public class ImageCardView extends BaseCardView {

    /**
     * An alpha of 0 on this view marks a fade that was started but has not run yet.
     */
    public ImageView mainImage;

    public ImageView checkImage;

    public View ratingLayout;

    public TextView ratingText;

    public TextView contentText;

    public TextView titleText;

    public ImageView spaBadge;

    public ImageView engBadge;

    public View youtubeImage;

    public View startImage;

    /**
     * Stays 0 until setWidthSize is called; it sizes the rating row and places the favorite icon.
     */
    public int cardWidth;

    public ImageView favoriteImage;

    public View infoArea;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; fadeInMainImage animates only
     * while this is true.
     */
    public boolean attached;

    public ImageCardView(Context context) {
        this(context, null);
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public ImageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this card as root attaches the layout's children to the card, so the
        // lookups below search those children.
        View view = inflater.inflate(R.layout.image_card_view, this);

        mainImage = (ImageView) view.findViewById(R.id.main_image);
        checkImage = (ImageView) view.findViewById(R.id.iv_view);
        infoArea = view.findViewById(R.id.info_field);
        titleText = (TextView) view.findViewById(R.id.title_text);
        contentText = (TextView) view.findViewById(R.id.content_text);
        spaBadge = (ImageView) view.findViewById(R.id.spa_badge);
        // Both badges start hidden; setBadges lets BadgeUtil decide which to show.
        spaBadge.setVisibility(View.GONE);
        engBadge = (ImageView) view.findViewById(R.id.eng_badge);
        engBadge.setVisibility(View.GONE);
        favoriteImage = (ImageView) view.findViewById(R.id.iv_favorite);
        checkImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check));
        favoriteImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite));
        ratingText = (TextView) view.findViewById(R.id.tv_rating);
        ratingLayout = view.findViewById(R.id.ll_rating);
        youtubeImage = view.findViewById(R.id.iv_youtube);
        startImage = view.findViewById(R.id.iv_start);
        // The cast requires the favorite icon's parent in the layout to be a LinearLayout;
        // updateFavoriteMargin changes these cached params and applies them again.
        favoriteLayoutParams = (LinearLayout.LayoutParams) favoriteImage.getLayoutParams();

        if (null != infoArea) {
            // Index 0 of the lbImageCardView styleable supplies the info area background, read
            // only when the layout has an info area.
            TypedArray array = context.obtainStyledAttributes(attrs, androidx.leanback.R.styleable.lbImageCardView,
                    defStyleAttr, 0);
            try {
                Drawable drawable = array.getDrawable(0);
                setInfoAreaBackground(drawable);
            } finally {
                // Recycling in finally returns the TypedArray even if reading the drawable throws.
                array.recycle();
            }
        }
    }

    public void setMainImageSize(int width, int height) {
        ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mainImage.setLayoutParams(lp);
    }

    /**
     * A null drawable clears the image but leaves its visibility unchanged; a non-null drawable
     * with fadeIn starts a fade and returns early, and every other case cancels any running fade
     * and forces alpha 1 so the image shows fully.
     */
    public void updateMainImage(Drawable drawable, boolean fadeIn) {
        if (mainImage == null) {
            return;
        }
        mainImage.setImageDrawable(drawable);
        if (drawable != null) {
            mainImage.setVisibility(View.VISIBLE);
            if (fadeIn) {
                fadeInMainImage();
                return;
            }
        }
        mainImage.animate().cancel();
        mainImage.setAlpha(1f);
    }

    public void setBadges(List<String> badges) {
        BadgeUtil.showBadges(getContext(), badges, spaBadge, engBadge);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply the fade's alpha without drawing into an
        // offscreen buffer first.
        return false;
    }

    public final void fadeInMainImage() {
        // Alpha drops to 0 even when detached; the image then stays hidden until
        // onAttachedToWindow sees alpha 0 and starts the fade.
        mainImage.setAlpha(0f);
        if (attached) {
            mainImage.animate().alpha(1f).setDuration(mainImage.getResources().getInteger(
                    android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Detaching resets alpha to 1, so alpha is 0 here only when fadeInMainImage ran while the
        // card was not attached.
        if (mainImage.getAlpha() == 0f) {
            // the view was detached before the fade finished, restart the fading in
            fadeInMainImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Cancelling and forcing alpha 1 means a card reattached mid-fade shows its image at once
        // rather than fading again.
        mainImage.animate().cancel();
        mainImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public void setContentText(CharSequence text) {
        if (contentText == null) {
            return;
        }
        contentText.setText(text);
    }

    /**
     * Sets the background drawable of the info area.
     */
    public void setInfoAreaBackground(Drawable drawable) {
        if (infoArea != null) {
            infoArea.setBackground(drawable);
        }
    }

    public void setMainImage(Drawable drawable) {
        updateMainImage(drawable, true);
    }

    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mainImage != null) {
            mainImage.setScaleType(scaleType);
        }
    }

    public void setRating(String rating) {
        // A null or empty rating hides both the rating row and the star image.
        if (rating != null && !rating.equals("")) {
            ratingLayout.setVisibility(View.VISIBLE);
            startImage.setVisibility(View.VISIBLE);
            ratingText.setText(rating);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ratingLayout
                    .getLayoutParams();
            // The rating row spans the card width, for example 300 when setWidthSize(300) ran
            // earlier, or 0 if it never ran; the cast requires a RelativeLayout parent.
            layoutParams.width = cardWidth;
            ratingLayout.setLayoutParams(layoutParams);
        } else {
            ratingLayout.setVisibility(View.GONE);
            startImage.setVisibility(View.GONE);
        }
    }

    public void setTitleText(CharSequence text) {
        if (titleText == null) {
            return;
        }
        titleText.setText(text);
    }

    public void setWidthSize(int width) {
        cardWidth = width;
    }

    public void setYoutubeIco(boolean youtubeIco) {
        youtubeImage.setVisibility(youtubeIco ? View.VISIBLE : View.GONE);
    }

    public final ImageView getMainImageView() {
        return mainImage;
    }

    public LinearLayout.LayoutParams favoriteLayoutParams;

    public final void updateFavoriteMargin() {
        // The left margin is cardWidth minus 110, so a card width of 300 gives a margin of 190;
        // widths below 110 give a negative margin.
        favoriteLayoutParams.setMargins(cardWidth - 110, 0, 0, 0);
        favoriteImage.setLayoutParams(favoriteLayoutParams);
    }

    public void setFavoriteVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, and the margin is
        // recomputed on each call so a width set since the last call takes effect.
        favoriteImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        updateFavoriteMargin();
    }

    public boolean isFavoriteVisible() {
        return favoriteImage.getVisibility() == View.VISIBLE;
    }

    public void setCheckImageVisible(boolean visible) {
        // INVISIBLE keeps the check icon's space, so showing or hiding it does not move other
        // children.
        checkImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean isCheckImageVisible() {
        return checkImage.getVisibility() == View.VISIBLE;
    }
}
