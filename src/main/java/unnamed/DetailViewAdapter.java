/*
 * Leanback presenter that fills a media detail screen from one MediaDetail and then lets the
 * hosting screen drive that screen. onBindViewHolder looks up the views, stores them in the public
 * fields, fills in text, rating and quality, and resets the loading, episode and season views. The
 * other methods then act on those stored views, and some of them post their work to the UI thread
 * through the activity. For series items the ready listener fires at the end of the bind, and
 * setSeasons and showEpisodes then fill the season spinner and the episode list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.entity.Content;
import com.garrilia.entity.DetailCardView;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;

/**
 * Presenter that binds one MediaDetail into the detail layout. The view fields hold the views from
 * the latest bind, so every other method acts on them; most of them stay null until
 * onBindViewHolder has run.
 */
public class DetailViewAdapter extends Presenter {

    /**
     * Supplies the contents whose qualities make up the quality label on each bind. Set it through
     * setDetailCardView before the first bind, because onBindViewHolder reads it outside any try.
     */
    public DetailCardView detailCardView;
    public Context context;
    public ViewFinder viewFinder = new ViewFinder();
    public View watchLayout;
    public View favoriteLayout;
    public View loadingView;
    public View episodeListLayout;
    public Activity activity;
    public RecyclerView episodeList;
    public View seasonLayout;
    public Spinner seasonSpinner;
    public View arrowDown;
    /**
     * Read once in the constructor from the application's settings and passed to getCvContents on
     * every bind. It stays null if that read throws.
     */
    public Boolean linkReserved;
    /**
     * Called at the end of a bind, and only when the item is a series.
     */
    public ReadyListener listener;

    public DetailViewAdapter(Context context, ReadyListener listener) {
        this.context = context;
        this.listener = listener;
        // This cast sits outside the try, so a context that is not an Activity makes the
        // constructor throw.
        activity = (Activity) context;
        try {
            linkReserved = ((MainApplication) activity.getApplication()).getSetting().getLinkReserved();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_detail_view_content, null);
        return new ViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Acts on the spinner stored by the latest bind.
     */
    public void requestSeasonFocus() {
        seasonSpinner.requestFocus();
    }

    /**
     * Can be called off the main thread because the selection is posted through the activity and
     * applied when the runnable runs. The try therefore guards only the posting, not the selection
     * itself.
     */
    public void selectSeason(final int index) {
        try {
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    seasonSpinner.setSelection(index);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {
        TextView title = viewFinder.find(viewHolder.view, R.id.tv_title);
        TextView genre = viewFinder.find(viewHolder.view, R.id.tv_genres);
        TextView date = viewFinder.find(viewHolder.view, R.id.tv_year);
        TextView rated = viewFinder.find(viewHolder.view, R.id.tv_rated);
        TextView duration = viewFinder.find(viewHolder.view, R.id.tv_duration);
        ImageView quality = viewFinder.find(viewHolder.view, R.id.iv_quality);
        RatingBar ratingBar = viewFinder.find(viewHolder.view, R.id.ratingBar);
        TextView ratingText = viewFinder.find(viewHolder.view, R.id.tv_rating);
        TextView sinopsis = viewFinder.find(viewHolder.view, R.id.tv_sipnosis);
        TextView qualityText = viewFinder.find(viewHolder.view, R.id.tv_quality);
        TextView upperTitle = viewFinder.find(viewHolder.view, R.id.tv_upper_title);
        View iv_date = viewFinder.find(viewHolder.view, R.id.iv_date);
        View iv_time = viewFinder.find(viewHolder.view, R.id.iv_time);
        // These lookups overwrite the shared fields on every bind, so the other methods act on the
        // views of the most recent item.
        favoriteLayout = viewFinder.find(viewHolder.view, R.id.ll_favorite);
        watchLayout = viewFinder.find(viewHolder.view, R.id.ll_view);
        loadingView = viewFinder.find(viewHolder.view, R.id.v_loading);
        // Each bind starts in the loading state, with the episode list and the season row hidden.
        // showEpisodes later hides the loading view and shows the season row.
        loadingView.setVisibility(View.VISIBLE);
        arrowDown = viewFinder.find(viewHolder.view, R.id.iv_arrow_down);
        episodeListLayout = viewFinder.find(viewHolder.view, R.id.epidode_list_content);
        episodeListLayout.setVisibility(View.GONE);
        episodeList = viewFinder.find(viewHolder.view, R.id.rv_episode);
        episodeList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        episodeList.setLayoutManager(layoutManager);
        seasonSpinner = viewFinder.find(viewHolder.view, R.id.sp_season);
        seasonLayout = viewFinder.find(viewHolder.view, R.id.ll_season);
        seasonLayout.setVisibility(View.GONE);

        // The bound object must be a MediaDetail, or this cast throws.
        MediaDetail item = (MediaDetail) o;

        title.setText(item.getTitle());
        genre.setText(item.getGenres());
        if (item.getDuration() != null && !item.getDuration().isEmpty()) {
            duration.setText(item.getDuration());
            iv_time.setVisibility(View.VISIBLE);
        }
        // The date icon and the year text are shown only when the year is non-empty.
        if (item.getYear() != null && !item.getYear().isEmpty()) {
            iv_date.setVisibility(View.VISIBLE);
            date.setText(item.getYear());
        }
        if (item.getUpperTitle() != null && !item.getUpperTitle().isEmpty()) {
            upperTitle.setVisibility(View.VISIBLE);
            upperTitle.setText(item.getUpperTitle().toUpperCase());
        } else {
            upperTitle.setVisibility(View.GONE);
        }

        try {
            String lang = new LanguagePrefs(context).getLanguage();
            boolean hasLangPref = true;
            // An empty preference or the "spa" code shows the original synopsis, and any other
            // code shows the translated one. If getLanguage returns null, the exception is caught
            // and the synopsis text is left as it was.
            if (lang.isEmpty() || lang.equals("spa")) {
                hasLangPref = false;
            }

            sinopsis.setText(hasLangPref ? item.getTranslatedSynopsis() : item.getSynopsis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item.getRated() != null && !item.getRated().isEmpty()) {
            rated.setVisibility(View.VISIBLE);
            rated.setText(item.getRated());
        }
        // The rating text and bar are touched only for a rating above zero. The bar gets half the
        // value, so a rating of 8.0 shows 8.0 as text and 4.0 on the bar.
        if (item.getRating() > 0f) {
            ratingText.setVisibility(View.VISIBLE);
            ratingText.setText(String.valueOf(item.getRating()));
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(item.getRating() / 2);
        }

        // This replaces the text set above. A leading "0." and a trailing ".0" are removed, so
        // "95.0" shows "95 MIN" and "0.5" shows "5 MIN".
        if (item.getDuration() != null && !item.getDuration().isEmpty()) {
            try {
                duration.setVisibility(View.VISIBLE);
                duration.setText(String.format("%s MIN", item.getDuration()
                        .replaceAll("^0\\.|\\.0$", "")));
            } catch (Exception e) {
                duration.setVisibility(View.GONE);
            }
        } else {
            duration.setVisibility(View.GONE);
        }

        // Joins the quality of each content with hyphens, so HD followed by DVD gives HD-DVD. With
        // no contents the result stays empty.
        String q = "";
        for (Content cvContent : detailCardView.getCvContents(linkReserved)) {
            if (q.isEmpty())
                q = cvContent.getQuality();
            else
                q = String.format("%s-%s", q, cvContent.getQuality());
        }
        item.setQuality(q);
        if (item.getQuality() != null) {
            // A joined value is shown as text and the icon is hidden. A single value goes to
            // setQualityIcon, where an empty or unknown value hides the icon.
            if (item.getQuality().contains("-")) {
                quality.setVisibility(View.GONE);
                qualityText.setText(item.getQuality());
            } else {
                setQualityIcon(quality, item.getQuality());
            }
        }

        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        favoriteLayout.setVisibility(item.isFavoriteEnabled() ? View.VISIBLE : View.INVISIBLE);
        watchLayout.setVisibility(item.isWatchEnabled() ? View.VISIBLE : View.INVISIBLE);

        // Non-series items return here, so they get neither the focus colouring nor the ready
        // callback.
        if (!item.isSeries()) {
            return;
        }

        // Paints the season row with the accent colour while the spinner has focus and with the
        // primary colour when it loses focus.
        seasonSpinner.setOnFocusChangeListener((v, hasFocus) -> {
            seasonLayout.setBackgroundColor(hasFocus ?
                    ContextCompat.getColor(context, R.color.accent) :
                    ContextCompat.getColor(context, R.color.primary));
        });
        // Signals that the season spinner and the episode list are bound and can now be filled.
        this.listener.onReady();
        episodeList.requestFocus();
    }

    public interface ReadyListener {
        void onReady();
    }

    /**
     * Maps HD, DVD, 4K and 3D to their icons. Any other value clears the image and hides the view,
     * while null returns without touching the view.
     */
    public final void setQualityIcon(ImageView view, String q) {
        if (q == null) return;
        Drawable dra = null;

        switch (q) {
            case "HD":
                dra = ContextCompat.getDrawable(context, R.drawable.ic_quality_hd);
                break;
            case "DVD":
                dra = ContextCompat.getDrawable(context, R.drawable.ic_quality_dvd);
                break;
            case "4K":
                dra = ContextCompat.getDrawable(context, R.drawable.ic_quality_4k);
                break;
            case "3D":
                dra = ContextCompat.getDrawable(context, R.drawable.ic_quality_3d);
                break;
        }
        view.setImageDrawable(dra);
        view.setVisibility(dra == null ? View.GONE : View.VISIBLE);
    }

    public void setDetailCardView(DetailCardView detailCardView) {
        this.detailCardView = detailCardView;
    }

    /**
     * Needs a prior bind, because the spinner field is set only there.
     */
    public void setOnSeasonSelectedListener(android.widget.AdapterView.OnItemSelectedListener listener) {
        seasonSpinner.setOnItemSelectedListener(listener);
    }

    /**
     * Does nothing before the first bind, when the arrow view is still null.
     */
    public void setArrowDownVisible(boolean visible) {
        if (arrowDown != null) {
            arrowDown.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Labels each season with the localized season string followed by its value, so {"1","2"}
     * becomes two entries ending in 1 and 2. A null array throws inside the try and leaves the
     * spinner unchanged.
     */
    public void setSeasons(String[] seasons) {
        try {
            String[] seasonList = new String[seasons.length];
            for (int i = 0; i < seasons.length; i++) {
                seasonList[i] = String.format("%s %s", context.getString(R.string.season), seasons[i]);
            }
            ArrayAdapter<String> seasonAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item,
                    seasonList);
            seasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            seasonSpinner.setAdapter(seasonAdapter);
            seasonSpinner.setSelection(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted through the activity so it can be called off the main thread. It hides the loading
     * view, shows the season row, attaches the adapter, scrolls to the adapter's position and
     * moves focus to the season spinner.
     */
    public void showEpisodes(final EpisodeListAdapter adapter) {
        try {
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLoadingVisible(false);
                    seasonLayout.setVisibility(View.VISIBLE);
                    episodeList.setAdapter(adapter);
                    episodeList.scrollToPosition(adapter.getPosition());
                    seasonSpinner.requestFocus();
                    seasonSpinner.requestFocus(View.FOCUS_DOWN);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before the first bind.
     */
    public void setEpisodeListVisible(boolean visible) {
        if (episodeListLayout == null) return;
        episodeListLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides with INVISIBLE, as the bind does, so the layout keeps the row's space.
     */
    public void setFavoriteVisible(boolean visible) {
        favoriteLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setWatchVisible(boolean visible) {
        watchLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides with GONE, unlike the favourite and watch rows.
     */
    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
