/*
 * Binds one channel row. The constructor looks up the card, icon, title, number and favorite
 * views, the setters fill them, and callers attach click handlers to the card. In television UI
 * mode the row and its title are made clickable and focusable so a remote can select them.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrilia.tv.R;

public class ChannelViewHolder extends EpisodeViewHolderBase {

    public View channelCard;
    public ImageView iconView;
    public TextView titleView;
    public TextView numberView;
    public View favoriteView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        // assets
        channelCard = itemView.findViewById(R.id.cv_channel_list);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        favoriteView = itemView.findViewById(R.id.iv_favorite);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        numberView = (TextView) itemView.findViewById(R.id.tv_number);

        // Must come after the lookups above, because applyTvFocus uses titleView.
        applyTvFocus(itemView);
    }

    public View getChannelCard() {
        return this.channelCard;
    }

    public void setCardClickListener(View.OnClickListener listener) {
        channelCard.setOnClickListener(listener);
    }

    public void setCardLongClickListener(View.OnLongClickListener listener) {
        channelCard.setOnLongClickListener(listener);
    }

    public final void applyTvFocus(View itemView) {
        // Outside television mode the method returns without changing any view.
        UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
        if(uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION)
            return;
        itemView.setClickable(true);
        itemView.setFocusable(true);
        this.titleView.setClickable(true);
        this.titleView.setFocusable(true);
    }

    public void loadIcon(String path) {
        // Clearing first keeps a reused row from showing the previous icon while the new one
        // loads; on error the icon stays empty.
        this.iconView.setImageDrawable(null);
        ImageLoader.load(getContext(), path, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                iconView.setImageDrawable(drawable);
            }

            @Override
            public void onError(int errorPlaceHolder) {
                // -- do nothing
            }
        });
    }

    public void setNumber(String value) {
        this.numberView.setText(value);
    }

    /**
     * Only true resizes the number view to the icon dimensions; false leaves its current size.
     */
    public void setCompactNumber(boolean value) {
        if(!value)
            return;
        this.numberView.setWidth((int) getContext().getResources().getDimension(R.dimen.tv_channel_icon_width));
        this.numberView.setHeight((int) getContext().getResources().getDimension(R.dimen.tv_channel_icon_height));
    }

    public void setTitle(String value) {
        this.titleView.setText(value);
    }

    /**
     * GONE takes the marker out of the layout rather than leaving blank space.
     */
    public void setFavoriteVisible(boolean value) {
        this.favoriteView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the number view between the accent and light backgrounds with matching text
     * colours.
     */
    public void setHighlighted(boolean value) {
        this.numberView.setBackground(ContextCompat.getDrawable(getContext(), value ? R.drawable.shape_rectangle_accent : R.drawable.shape_rectangle_light));
        this.numberView.setTextColor(ContextCompat.getColor(getContext(), value ? R.color.accent_contrast : R.color.primary));
    }
}
