/*
 * Holds one episode card's views, found by id once in the constructor, and offers setters that
 * bind a title, language flags, favorite and thumbnail visibility, and listeners on the card. A
 * focus change on the card sets the title's selected state one second later. The wait runs on a
 * new background thread, and the result is posted back to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.DetailsActivity;

import java.util.List;

public class EpisodeViewHolder extends EpisodeViewHolderBase {
    public CardView cardView;
    public TextView titleView;
    public ImageView thumbnailView;
    public ImageView favoriteIcon;
    public ImageView ukFlag;
    public ImageView spanishFlag;

    public EpisodeViewHolder(View view) {
        super(view);
        cardView = view.findViewById(R.id.cv_episode_list);
        titleView = view.findViewById(R.id.tv_title);
        thumbnailView = view.findViewById(R.id.iv_view);
        favoriteIcon = view.findViewById(R.id.iv_favorite);
        spanishFlag = view.findViewById(R.id.iv_flag_spa);
        ukFlag = view.findViewById(R.id.iv_flag_uk);

        // hide flags by default
        spanishFlag.setVisibility(View.GONE);
        ukFlag.setVisibility(View.GONE);

        // The delayed update is started only when getContext() is an Activity; otherwise focus
        // changes leave the title's selected state as it was.
        cardView.setOnFocusChangeListener((v, focused) -> {
            Context context = getContext();
            if(context instanceof Activity){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sleeping on a separate thread lets the focus callback return at once;
                        // the focused value captured when the listener fired is applied a second
                        // later, whatever the focus is by then.
                        SystemClock.sleep(1000);
                        ((DetailsActivity)context).runOnUiThread(() -> titleView.setSelected(focused));
                    }
                }).start();
            }
        });
    }

    public void setClickListener(View.OnClickListener listener) {
        this.cardView.setOnClickListener(listener);
    }

    public void setKeyListener(View.OnKeyListener listener) {
        this.cardView.setOnKeyListener(listener);
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        this.cardView.setOnLongClickListener(listener);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setFlags(List<String> flags) {
        // The flag views hidden in the constructor are passed to LanguageFlags.bind together with
        // the list and context.
        LanguageFlags.bind(getContext(), flags, spanishFlag, ukFlag);
    }

    public void setFavoriteVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not shift
        // when it is toggled; the thumbnail setter below works the same way.
        favoriteIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setThumbnailVisible(boolean visible) {
        thumbnailView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
