/*
 * Base for a BrowseFragment home screen that shows featured slides as the window background, with
 * their details in info views. initView must run first: it attaches the background, records the
 * screen size used for image loads and looks up the views. prepareSlides builds the list for the
 * current mode from allSlides. showNextSlide then cycles through that list using a static index
 * shared by every instance. The class also shows the expiry notice, an arrow hint kept until the
 * tutorial flag is saved, and ads text, and it swaps the player with the info area.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ObjectAdapter;

import com.garrilia.entity.SlideInfo;
import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.BrowseActivity;
import com.garrilia.tv.ui.activity.RadioActivity;
import com.garrilia.tv.ui.activity.TvChannelActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class SlideFragment extends BrowseFragment {
    /**
     * Static, so all instances share one position; it holds the index of the next slide
     * showNextSlide will load.
     */
    public static int currentSlideIndex = -1;
    public static int animationDuration = 900;
    /**
     * Both stay null until prepareSlides fills the one for the current mode; until then getSlides
     * returns an empty list instead.
     */
    public List<SlideInfo> slides, childrenSlides;
    public TextView typeView, titleView, genresView, ratedView,
            durationView, yearView, expiredView, creditNotifyView;
    public View timeView, dateView, adsView, playerView, titleLayout, infoLayout, arrowView, clickUpView, logoView;
    public TextView adsTextView;
    /**
     * True while the arrow and its hint are shown; updateExpiryInfo sets it from the tutorial flag
     * and expand clears it.
     */
    public boolean expanded;
    public UserPreferences licenseManager;
    public DisplayMetrics displayMetrics;
    public BackgroundManager backgroundManager;
    /**
     * URL of the last slide image requested from the network, passed to the catalogue screen as
     * its background; empty until then.
     */
    public String imageUrl = "";
    public boolean childrenMode;
    public List<SlideInfo> allSlides;

    public SlideFragment() {
        new Handler();
        expanded = true;
    }

    public final List<SlideInfo> getSlides() {
        // childrenMode picks which list is read, so after switching the mode, prepareSlides must
        // run to fill the other list.
        List<SlideInfo> slideInfoList = childrenMode ? childrenSlides : slides;
        return slideInfoList != null ? slideInfoList : new ArrayList<SlideInfo>();
    }

    public void prepareSlides() {
        // Restarts cycling at the first slide. allSlides must already be set, and only the list
        // for the current mode is rebuilt; the other keeps its contents.
        currentSlideIndex = 0;
        if (childrenMode) {
            List<SlideInfo> childSlides = new ArrayList<>();
            for (SlideInfo slideInfo : allSlides) {
                if (!slideInfo.isChildren())
                    continue;
                childSlides.add(slideInfo);
            }
            childrenSlides = new ArrayList<>();
            childrenSlides.addAll(childSlides);
        } else {
            slides = new ArrayList<>();
            slides.addAll(allSlides);
        }
    }

    public void updateArrowVisibility() {
        arrowView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        clickUpView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public void expand() {
        // Clearing the flag hides the arrow and hint; markTutorialSeen then needs licenseManager,
        // which initViews creates.
        this.expanded = false;
        this.updateArrowVisibility();
        this.markTutorialSeen();
    }

    public void initBackground() {
        this.backgroundManager = BackgroundManager.getInstance(getActivity());
        backgroundManager.attach(getActivity().getWindow());
        displayMetrics = new DisplayMetrics();
        // The screen size in pixels becomes the target size for every slide image load.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                displayMetrics);
    }

    /**
     * Views are looked up in the activity layout, so this must run after the activity content is
     * set. Date, time, ads and the credit notice start hidden. The last call creates
     * licenseManager, which markTutorialSeen and expand() depend on.
     */
    public void initViews() {
        String font;
        typeView = getActivity().findViewById(R.id.tv_type);
        titleView = getActivity().findViewById(R.id.tv_title_info);
        genresView = getActivity().findViewById(R.id.tv_genres);
        ratedView = getActivity().findViewById(R.id.tv_rated);
        durationView = getActivity().findViewById(R.id.tv_duration);
        yearView = getActivity().findViewById(R.id.tv_year);
        creditNotifyView = getActivity().findViewById(R.id.credit_notify);
        creditNotifyView.setVisibility(View.GONE);
        expiredView = getActivity().findViewById(R.id.tv_date_expired);
        dateView = getActivity().findViewById(R.id.iv_date);
        dateView.setVisibility(View.GONE);
        timeView = getActivity().findViewById(R.id.iv_time);
        timeView.setVisibility(View.GONE);
        adsTextView = getActivity().findViewById(R.id.tvAds);
        adsView = getActivity().findViewById(R.id.llAds);
        adsView.setVisibility(View.GONE);
        playerView = getActivity().findViewById(R.id.fragment_player);
        titleLayout = getActivity().findViewById(R.id.layout_title);
        infoLayout = getActivity().findViewById(R.id.include5);
        arrowView = getActivity().findViewById(R.id.iv_arrow);
        clickUpView = getActivity().findViewById(R.id.tv_click_up);
        logoView = getActivity().findViewById(R.id.mini_logo);
        font = "fonts/GothamBlack.otf";
        typeView.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), font));
        font = "fonts/GothamMedium.ttf";
        titleView.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), font));
        this.titleView.setVisibility(View.VISIBLE);
        // Reads the stored user data, so the arrow state and expiry notice are set before any
        // slide is shown.
        this.updateExpiryInfo();
    }

    public final void slideOutTitle() {
        if (this.titleLayout.getVisibility() == View.GONE) {
            return;
        }
        try {
            // Moves the title layout from its place to one full width to the left; a layout that
            // is already gone is not animated.
            final TranslateAnimation animTranslate = new TranslateAnimation(0.0f, this.titleLayout.getWidth() * -1, 0.0f, 0.0f);
            animTranslate.setDuration(SlideFragment.animationDuration);
            this.titleLayout.startAnimation(animTranslate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void slideInTitle() {
        if (this.titleLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        try {
            // The reverse move, from one width left of its place back into it; skipped when the
            // layout is already visible.
            final TranslateAnimation animTranslate = new TranslateAnimation(this.titleLayout.getWidth() * -1, 0.0f, 0.0f, 0.0f);
            animTranslate.setDuration(SlideFragment.animationDuration);
            this.titleLayout.startAnimation(animTranslate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNextSlide() {
        if (SlideFragment.currentSlideIndex < 0) {
            SlideFragment.currentSlideIndex = 0;
        }
        List<SlideInfo> slideInfos = getSlides();
        // An empty list leaves the index unchanged and loads nothing.
        if (slideInfos.size() <= 0) return;
        int size = slideInfos.size() - 1;
        // Wraps around: with three slides and index 3, the index resets to 0, slide 0 loads and
        // the index becomes 1.
        if (SlideFragment.currentSlideIndex > size) {
            SlideFragment.currentSlideIndex = 0;
        }
        this.loadSlideImage(slideInfos.get(SlideFragment.currentSlideIndex));
        ++SlideFragment.currentSlideIndex;
    }

    public final void markTutorialSeen() {
        // Writes and saves the flag only the first time, so later calls do no storage write.
        if (!licenseManager.isTutorial()) {
            licenseManager.setTutorial(true);
            licenseManager.saveToPreferences();
        }
    }

    public void showSlide(SlideInfo slideInfo) {
        final List<SlideInfo> slideInfos = this.getSlides();
        // Matching uses equals. A slide not in the current mode's list is ignored, and
        // currentSlideIndex is never changed here.
        if (!slideInfos.contains(slideInfo)) {
            return;
        }
        final int index = slideInfos.indexOf(slideInfo);
        this.loadSlideImage(slideInfos.get(index));
    }

    public final void updateExpiryInfo() {
        // Each call builds a new UserPreferences from storage and replaces the previous one.
        this.licenseManager = new UserPreferences(this.getActivity());
        final String dateExpire = this.licenseManager.getUser().getDateExpire();
        this.expanded = !this.licenseManager.isTutorial();
        this.updateArrowVisibility();
        // An empty expiry, or one equal to the limitless string, leaves the expiry views as they
        // were.
        if (dateExpire.isEmpty()) {
            return;
        }
        if (dateExpire.equals(this.getActivity().getString(R.string.limitless))) {
            return;
        }
        try {
            final Date parseDate = DateUtils.parseDate(dateExpire);
            final int daysBetween = DateUtils.daysBetween(new Date(), parseDate);
            // Ten days or fewer, including zero or negative results from daysBetween, shows the
            // notice with the count, e.g. 3, a space, then the credit_min_day text.
            if (daysBetween <= 10) {
                this.creditNotifyView.setText(String.format("%s %s", daysBetween, this.getString(R.string.credit_min_day)));
                this.creditNotifyView.setVisibility(View.VISIBLE);
            }
            final String date =this.getString(R.string.expires).toUpperCase();
            final String formatDate = DateUtils.formatDate(parseDate);
            final String s2 = String.format("%s: %s", date, formatDate);
            this.expiredView.setText(s2.toUpperCase());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSlideImage(final SlideInfo slide) {
        final int widthPixels = this.displayMetrics.widthPixels;
        final int heightPixels = this.displayMetrics.heightPixels;
        String imageUrl = slide.getImage();
        // A bitmap already cached on the slide skips loading and goes straight to the views.
        if (slide.getImageBitmap() != null) {
            this.updateInfoViews(slide);
            return;
        }
        // An invalid URL loads nothing and leaves the previous slide's views in place.
        if (!URLUtil.isValidUrl(imageUrl)) {
            return;
        }
        this.setImageUrl(imageUrl);
        ImageLoader.load(this.getActivity(), imageUrl, widthPixels, heightPixels, new ImageLoader.LoadListener() {
            @Override
            public void onError(int code) {
            }

            @Override
            public void onLoaded(final Bitmap bitmap) {
                // Caching the bitmap on the slide lets the next cycle through the list reuse it.
                // Load errors are ignored, so the screen keeps its previous slide.
                slide.setImageBitmap(bitmap);
                updateInfoViews(slide);
            }
        });
    }

    public void showAds(List<String> ads) {
        // An empty list leaves the ads view hidden, as initViews set it.
        if (ads.size() > 0) {
            adsView.setVisibility(View.VISIBLE);
            AdsBinder.bind(ads, adsTextView);
        }
    }

    public final void updateInfoViews(SlideInfo slide) {
        SlideInfo.Info info = slide.getInfo();
        try {
            if (slide.getImageBitmap() != null)
                this.backgroundManager.setBitmap(slide.getImageBitmap());
            // A title equal to the fixed text "No mostrar" clears the title view instead of
            // showing that text.
            if (info.getTitle().equals("No mostrar")) {
                titleView.setText("");
            } else {
                this.titleView.setText(info.getTitle());
            }
            // Three fixed type strings are replaced by localized resources; any other type is
            // shown as it arrives.
            switch (info.getInfoType()) {
                case "Próximamente":
                    this.typeView.setText(getString(R.string.coming_soon));
                    break;
                case "Estreno":
                    this.typeView.setText(getString(R.string.premier));
                    break;
                case "Agregado reciente":
                    this.typeView.setText(getString(R.string.recent));
                    break;
                default:
                    this.typeView.setText(info.getInfoType());
                    break;
            }
            // Comma lists become dash lists, e.g. "Drama, Comedy" shows as "Drama - Comedy"; empty
            // or null genres clear the view.
            this.genresView.setText(!TextUtils.isEmpty(info.getGenres()) ? info.getGenres().replace(", ", " - ") : "");
            // A year of zero or less leaves the year text and its icon as they were.
            if (info.getYear() > 0) {
                this.dateView.setVisibility(View.VISIBLE);
                this.yearView.setText(String.format("%s", info.getYear()));
            }
            this.ratedView.setText(info.getRated());
            this.ratedView.setVisibility(TextUtils.isEmpty(info.getRated()) ? View.GONE : View.VISIBLE);
            if (info.getDuration() != null && !info.getDuration().isEmpty()) {
                this.durationView.setText(info.getDuration());
                this.timeView.setVisibility(View.VISIBLE);
                this.durationView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void showPlayer(boolean visible) {
        // Showing the player hides the title and info area and shows the mini logo; hiding the
        // player does the reverse.
        this.setTitleVisible(!visible);
        playerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        infoLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        logoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The first time the player appears while the hint is shown, expand hides the hint and
        // marks the tutorial seen.
        if (visible && expanded) {
            this.expand();
        }
    }

    public final void setTitleVisible(boolean titleVisible) {
        // The animations check the current visibility, so they must run before it changes here;
        // otherwise both would return early.
        if (titleVisible) {
            this.slideInTitle();
        } else {
            this.slideOutTitle();
        }
        int visibility = titleVisible ? View.VISIBLE : View.GONE;
        this.titleLayout.setVisibility(visibility);
    }

    /**
     * Sets up the home screen: no headers, the window background and the info views.
     */
    public void initView() {
        setHeadersState(HEADERS_DISABLED);
        // This runs before any slide loads, because loadSlideImage and updateInfoViews need
        // displayMetrics and backgroundManager.
        initBackground();
        initViews();
    }

    /**
     * Each return to the home screen shows the next featured slide.
     */
    public void resumeSlides() {
        showNextSlide();
    }

    /**
     * Binds every row again, so the cards show what changed in their items.
     */
    public void refreshRows() {
        ObjectAdapter rows = getAdapter();
        if (rows != null) {
            rows.notifyItemRangeChanged(0, rows.size());
        }
    }

    /**
     * TV and radio open their own screens; the other sections open the catalogue of their type,
     * with the current slide image as its background.
     */
    public void openSection(ContentType type) {
        switch (type) {
            case TV:
                getActivity().startActivity(new Intent(getActivity(), TvChannelActivity.class));
                break;
            case RADIO:
                getActivity().startActivity(new Intent(getActivity(), RadioActivity.class));
                break;
            default:
                Intent intent = new Intent(getActivity(), BrowseActivity.class);
                // The catalogue receives the type's value under OPTION_ID and the last requested
                // slide URL; its result returns to the activity with request code 123.
                intent.putExtra("OPTION_ID", type.getValue());
                intent.putExtra("urlBackground", imageUrl);
                getActivity().startActivityForResult(intent, 123);
                break;
        }
    }
}
