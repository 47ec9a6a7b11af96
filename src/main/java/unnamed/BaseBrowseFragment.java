/*
 * Shared base for browse screens. setupFragment configures the headerless browse chrome, installs
 * the row adapter, prepares the entrance transition and creates the loading fragment. setupView
 * then reads the section and background URL and styles the toolbar. Category picks go to the
 * channel or radio screens, or open a new browse screen for that section.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.garrilia.tv.ui.activity.BrowseActivity;
import com.garrilia.tv.ui.activity.RadioActivity;
import com.garrilia.tv.ui.activity.TvChannelActivity;

public abstract class BaseBrowseFragment extends BrowseBehavior {

    /**
     * Created in setupFragment; removeProgress hands this instance to a remove transaction, so
     * setupFragment should run before any category pick.
     */
    public LoadingFragment progressFragment;

    public ContentType contentType;

    public String backgroundUrl;

    public boolean rowsLoaded;

    /**
     * The section shown comes from contentType; search is offered in every section.
     */
    public void setupView() {
        // contentType must be assigned before this call, since it is copied into the inherited
        // option field as the section to show.
        option = contentType;
        searchAllowed = true;
        // Reads from the launching activity's Intent, so the fragment must be attached;
        // onCategorySelected forwards this value under the same extra key.
        backgroundUrl = getActivity().getIntent().getStringExtra("urlBackground");
        setupToolbar();
        tintBackground();
    }

    public void refreshBrowseView() {
        // Pairs with prepareEntranceTransition in setupFragment; the entrance animation only plays
        // once both have been called.
        startEntranceTransition();
    }

    public void setRowsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the rows' layout space while hidden.
        if (getView() != null)
            getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Rebinds the rows so the cards show the badges stored meanwhile.
     */
    public void updateState() {
        // Only an ArrayObjectAdapter is refreshed; the whole range from 0 to its size is rebound,
        // so items are redrawn without being replaced.
        if (getAdapter() instanceof ArrayObjectAdapter)
            ((ArrayObjectAdapter) getAdapter()).notifyArrayItemRangeChanged(0, getAdapter().size());
    }

    public void onCategorySelected(ContentType item) {
        removeProgress();

        // The id is round-tripped through FromValue, so an id that matches no constant lands on
        // MOVIE and takes the default branch.
        switch (ContentType.FromValue(item.getValue())){
            case TV:
                openTvChannels();
                break;
            case RADIO:
                openRadio();
                break;
            default:
                Intent browserIntent = new Intent(getActivity(), BrowseActivity.class);
                browserIntent.putExtra("OPTION_ID", item.getValue());
                browserIntent.putExtra("urlBackground", backgroundUrl);
                // The started browse screen gets the section id and the same background URL, and
                // its result comes back to the hosting activity.
                getActivity().startActivityForResult(browserIntent, 123);
                break;
        }
    }

    public void setupFragment (ArrayObjectAdapter adapter) {
        setHeadersState(HEADERS_DISABLED);
        setBrandColor(getResources().getColor(com.garrilia.tv.R.color.primary));
        setHeadersTransitionOnBackEnabled(true);
        prepareEntranceTransition();

        setAdapter(adapter);

        progressFragment = new LoadingFragment();

    }

    public final void openTvChannels() {
        // Launch failures are only printed, so a missing activity leaves the user on the current
        // screen.
        try {
            Intent browse = new Intent(getActivity(), TvChannelActivity.class);
            getActivity().startActivity(browse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openRadio() {
        try {
            Intent browse = new Intent(getActivity(), RadioActivity.class);
            getActivity().startActivity(browse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeProgress() {
        // The loading fragment is removed only when the fragment manager finds a fragment under
        // that tag; commit schedules the removal rather than running it at once.
        if (getFragmentManager().findFragmentByTag("progressFramgent") != null) {
            getFragmentManager().beginTransaction().remove(progressFragment).commit();
        }
    }
}
