/*
 * Presents each SlideInfo as a focusable ImageView sized from dimension resources. Binding wires
 * focus changes to the listener's playback callback and shows the bitmap stored on the slide. When
 * none is stored, it loads the image, keeps it on the slide and asks the host to reload rows, so
 * the next bind finds the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.garrilia.entity.SlideInfo;
import com.garrilia.tv.R;

/**
 * Cards of the featured slides. A focused card starts its slide (info, background, preview); losing
 * the focus stops it.
 */
public class SlidePresenter extends Presenter {
    /**
     * The host supplies the activity and reloadRows through DashboardHost. This interface adds
     * only the playback-change callback.
     */
    public interface Listener extends DashboardHost {
        void onSlidePlaybackChanged(boolean started, SlideInfo slideInfo);
    }

    public final Listener listener;

    public SlidePresenter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageView card = new ImageView(parent.getContext());
        int width = parent.getResources().getDimensionPixelSize(R.dimen.slide_card_width);
        int height = parent.getResources().getDimensionPixelSize(R.dimen.slide_card_height);
        card.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        card.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.setBackgroundResource(R.drawable.shape_boder_blue);
        // Focusable in both modes, so D-pad and touch focus reach the focus listener set in
        // onBindViewHolder.
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final SlideInfo slide = (SlideInfo) item;
        ImageView card = (ImageView) viewHolder.view;
        // The content description is the slide title, or none when the slide has no info.
        card.setContentDescription(slide.getInfo() != null ? slide.getInfo().getTitle() : null);
        card.setOnFocusChangeListener((v, hasFocus) -> listener.onSlidePlaybackChanged(hasFocus, slide));
        // A bitmap already stored on the slide is reused, so the rebind triggered by reloadRows
        // does not load again.
        if (slide.getImageBitmap() != null) {
            card.setImageBitmap(slide.getImageBitmap());
            return;
        }
        // Cleared first so a recycled card does not keep showing the previous slide's image while
        // loading.
        card.setImageDrawable(null);
        // Loaded at screen size and kept on the slide, which the home background then reuses.
        DisplayMetrics metrics = listener.getHostActivity().getResources().getDisplayMetrics();
        ImageLoader.load(listener.getHostActivity(), slide.getImage(), metrics.widthPixels,
                metrics.heightPixels, new ImageLoader.LoadListener() {
                    // A failed load leaves the card blank. The next bind tries again, since the
                    // slide still has no bitmap.
                    @Override
                    public void onError(int stringId) {
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // The bitmap is kept on the slide rather than on the view, so it survives
                        // view recycling.
                        slide.setImageBitmap(bitmap);
                        // Posted: a cached image arrives while the row is still being laid out.
                        card.post(listener::reloadRows);
                    }
                });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ImageView) viewHolder.view).setImageDrawable(null);
        // Removing the listener stops a recycled view from reporting focus for a slide it no
        // longer shows.
        viewHolder.view.setOnFocusChangeListener(null);
    }
}
