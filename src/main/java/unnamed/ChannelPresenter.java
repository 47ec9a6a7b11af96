/*
 * Runs a TV channel screen. Grouped channels come in from a provider and are turned into ordered
 * category names, and the chosen category is shown on the view through a fresh ChannelAdapter. The
 * presenter tracks the current and previous channel and saves the selection through
 * ChannelPreferences. Other channel lists are fetched over HTTP and parsed as M3U into
 * filteredChannels, which most lookups prefer over channelsByCategory while it is non-null.
 * Program guides arrive from GuideFetcher or a stored GuideRepository and are kept in guideByEpg
 * by normalized EPG id; they feed the guide panel and the current-program lookup. attachView must
 * run first, because nearly every method reads view, settings or historyStore.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Menu;
import android.widget.PopupMenu;

import com.garrilia.api.model.ChannelListResponse;
import com.garrilia.entity.Channel;
import com.garrilia.entity.ChannelGuide;
import com.garrilia.entity.ChannelList;
import com.garrilia.entity.Guide;
import com.garrilia.entity.GuideTv;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.TvChannelActivity;
import com.garrilia.tv.ui.fragment.Dialog.SearchDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements five callback interfaces, so the adapter, loaders and fetchers that receive `this`
 * report straight back into this single presenter.
 */
public class ChannelPresenter implements ChannelAdapter.ChannelActionListener, ChannelLoader.ChannelDataCallback, FavoriteFetcher.Callback, GuideFetcher.GuideCallback, RemoteChannelLoader.Listener {

    /**
     * Replaced by a new ChannelAdapter on every showChannels call; it stays null until the first
     * list is shown.
     */
    public ChannelAdapter adapter;
    // previously selected channel
    public com.garrilia.entity.Channel previousChannel;
    // key: category title, value: channels
    public HashMap<String, List<com.garrilia.entity.Channel>> channelsByCategory;
    // categories of the selected remote channel list, null for the default list
    public HashMap<String, List<com.garrilia.entity.Channel>> filteredChannels;
    // key: epg id, value: guide list
    public HashMap<String, List<GuideTv>> guideByEpg;
    /**
     * Channels whose EPG ids are kept when a guide is applied. It is set by onChannelsLoaded, or
     * from a remote list's "all" category in filterChannels, and applyGuide iterates it, so it
     * must be non-null before a guide arrives.
     */
    public List<com.garrilia.entity.Channel> channels;
    /**
     * Title of the category on screen; it is the key into whichever channel map is active and is
     * saved with each tuned channel.
     */
    public String category;
    public com.garrilia.entity.Channel currentChannel;
    /**
     * Menu titles in display order: the "all" title first, then the favorites title, then the rest
     * sorted alphabetically.
     */
    public List<String> categoryNames = new ArrayList<>();
    public ChannelView view;
    public ChannelPreferences settings;
    public HistoryStore historyStore;
    /**
     * adultMode and childrenMode compare the stored parental mode id with the enum ordinals and
     * are passed on to both channel loaders.
     */
    public boolean adultMode;
    public boolean childrenMode;
    public ChannelProvider channelProvider;
    /**
     * Remote lists from onChannelListResponse; in the list menu they sit one position after the
     * default entry.
     */
    public List<ChannelList> channelLists = new ArrayList<>();
    public String listTitle;
    /**
     * onFocusChanged hides the empty state only while this is true; updateFavoriteMap clears it
     * once favorites become empty.
     */
    public boolean pendingReload = false;
    /**
     * True while search results are shown; onResume uses it to return to "all", and every category
     * selection resets it.
     */
    public boolean searching = false;

    /**
     * setActiveChannel runs first so the channel being left becomes the new previous one, which
     * makes repeated calls toggle between the same two channels.
     */
    public void revertToPreviousChannel() {
        com.garrilia.entity.Channel ch = this.previousChannel;
        if (ch == null) return;
        setActiveChannel(ch);
        setCurrentChannel(ch, true);
    }

    public void populateCategoryMenu(PopupMenu popup) {
        if (popup == null) return;
        Menu menu = popup.getMenu();
        // Clearing first keeps repeated openings from stacking duplicate entries.
        if (menu.size() > 0) menu.clear();
        for (String name : categoryNames) {
            menu.add(name).setCheckable(true);
        }
    }

    @Override
    public void onFavoriteChanged(String id, Object item, boolean isFavorite) {
        // The item argument is ignored; changeFavorite updates both the history store and the
        // in-memory favorites category.
        changeFavorite(id, isFavorite);
    }

    public final void setFavorite(String channelId, boolean isFavorite) {
        // While a remote list is active, its map is edited instead of the default grouping.
        HashMap<String, List<com.garrilia.entity.Channel>> target = (this.filteredChannels != null) ? this.filteredChannels : channelsByCategory;
        updateFavoriteMap(target, channelId, isFavorite);
    }

    // helper: update favorite lists for a given source map
    public final void updateFavoriteMap(HashMap<String, List<com.garrilia.entity.Channel>> source,
                                        String channelId, boolean isFavorite) {
        // The favorites category is created and inserted before the "all" lookup, so even an
        // unknown id leaves an empty favorites entry in the map.
        String favoriteCategory = view.getViewContext().getString(R.string.favorite);
        List<com.garrilia.entity.Channel> favorites = source.get(favoriteCategory);
        if (favorites == null) favorites = new ArrayList<com.garrilia.entity.Channel>();
        if (!source.containsKey(favoriteCategory)) {
            source.put(favoriteCategory, favorites);
        }

        String allCategory = view.getViewContext().getString(R.string.category_all);
        List<Channel> allChannels = source.get(allCategory);
        // The channel is searched for only in the "all" category, by id; with no such category or
        // no match, nothing else changes.
        if (allChannels == null) return;

        Channel channel = null;
        for (Channel c : allChannels) {
            if (c.getId().equals(channelId)) {
                channel = c;
                break;
            }
        }
        if (channel == null) return;

        // Taken before the list is modified, so on removal it is the position the channel had in
        // favorites, which is the row removed when favorites is on screen.
        int index = favorites.indexOf(channel);
        channel.setFavorite(isFavorite);

        if (isFavorite) {
            favorites.add(channel);
            adapter.notifyChannelChangedById(channelId);
        } else {
            if (favorites.contains(channel)) {
                favorites.remove(channel);
                // if we're currently viewing favorite category remove immediately
                if (category.equals(view.getViewContext().getString(R.string.favorite))) {
                    adapter.removeItem(index);
                } else {
                    adapter.notifyChannelChangedById(channelId);
                }
            }
        }

        // update UI if favorites empty
        if (favorites.size() <= 0) {
            // Posted through runOnUiThread so it can be reached from any thread; it shows the
            // empty state and clears pendingReload.
            view.getActivity().runOnUiThread(() -> {
                view.setEmptyVisible(true);
                pendingReload = false;
            });
        }
    }

    @Override
    public void onGuidesLoaded(List<ChannelGuide> guides) {
        // Each source is fetched separately with this presenter as callback, so every result
        // arrives on its own through onGuideLoaded.
        loadGuides(guides);
    }

    @Override
    public void onGuideError(Throwable t) {
        // intentionally left empty
    }

    @Override
    public void onChannelListResponse(ChannelListResponse response) {
        // showLoading posts its setChannelListEnabled call to the UI thread, while
        // setListsAvailable calls it directly. On the UI thread the user's flag is applied first;
        // from another thread the availability check runs first and the posted flag lands later.
        channelLists = response.getChannelLists();
        showLoading(response.getUser().isUseTvList());
        setListsAvailable();
    }

    @Override
    public void onChannelListFailure(Throwable t) {
        // no-op
    }

    @Override
    public void onLoadFailure(Throwable t) {
        view.showToast(view.getViewContext().getString(R.string.conect_server_failure));
    }

    @Override
    public void onFocusChanged(boolean isVisible) {
        // Only acts when the screen becomes visible while a reload is pending.
        if (!isVisible) return;
        if (!pendingReload) return;
        view.setEmptyVisible(false);
    }

    public void attachView(ChannelView fragment) {
        // The view must be set before HistoryStore and initState read its activity and context,
        // and the fragment is told it is attached only after state is ready.
        this.view = fragment;
        historyStore = new HistoryStore(fragment.getActivity());
        initState();
        fragment.onAttached();
    }

    public final void initState() {
        try {
            ParentalSettings parentalSettings = new ParentalSettings(view.getViewContext());
            // Each mode is true only when the stored id equals that enum constant's ordinal; any
            // other id leaves both false.
            adultMode = parentalSettings.getModeId() == ParentalSettings.ParentalMode.ADULT.ordinal();
            childrenMode = parentalSettings.getModeId() == ParentalSettings.ParentalMode.CHILDREN.ordinal();
            settings = new ChannelPreferences(view.getViewContext());
            category = settings.getCategory();

            // On a first attach categoryNames is still the empty initial list, so the saved
            // category falls back to "all"; onGroupedChannels later re-selects the saved one if it
            // exists.
            if (!categoryNames.contains(category))
                category = view.getViewContext().getString(R.string.category_all);

            view.setCategoryTitle(category);
            // If anything above throws, guideByEpg stays null, which getCurrentProgram and
            // updateCurrentGuide both check for.
            guideByEpg = new HashMap<>();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadGuides(List<ChannelGuide> guides) {
        for (ChannelGuide guide : guides) {
            fetchChannelGuide(guide);
        }
    }

    /**
     * A new GuideFetcher is made per source; errors thrown while starting the fetch are printed
     * and dropped.
     */
    public final void fetchChannelGuide(ChannelGuide channelGuide) {
        try {
            new GuideFetcher(view.getViewContext())
                    .fetchGuide(channelGuide, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startLoading() {
        // The local provider load and the optional remote-list load sit in separate try blocks, so
        // a failure in the first does not stop the second.
        try {
            // The cast requires the view's activity to be a TvChannelActivity; any other type ends
            // in the catch below with no provider request.
            channelProvider = new ChannelProvider((TvChannelActivity) view.getActivity());
            channelProvider.requestChannels(adultMode, childrenMode, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            UserPreferences userPref = new UserPreferences(view.getActivity());
            // The remote list index is requested only when the user preference asks for it.
            if (userPref.isUseTvList()) {
                showLoading(true);
                RemoteChannelLoader loader = new RemoteChannelLoader(view.getActivity());
                loader.load(adultMode, childrenMode, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadGuideFromLink(ChannelList channelList) {
        String guideLink = channelList.getGuideLink();
        if (guideLink == null || guideLink.isEmpty()) return;
        // build a temporary ChannelGuide entity for the fetcher
        com.garrilia.entity.ChannelGuide cg = new com.garrilia.entity.ChannelGuide();
        cg.setUrl(guideLink);
        // The gzip flag is set when ".gz" appears anywhere in the link; for example,
        // ".../guide.xml.gz" gives true.
        cg.setGzip(guideLink.contains(".gz"));
        fetchChannelGuide(cg);
    }

    public final void filterChannels(final ChannelSet loaded, boolean isAdult) {
        // Needs channelProvider from startLoading. A new map replaces any earlier remote list's
        // map.
        filteredChannels = channelProvider.buildChannelMap(loaded, isAdult);
        // the list's channels are now the ones the guide is kept for
        String all = view.getViewContext().getString(R.string.category_all);
        channels = filteredChannels.containsKey(all) ? filteredChannels.get(all) : new ArrayList<>();

        // If the current category is missing from the new list, nothing is redrawn and
        // categoryNames keeps its earlier names, because the rebuild comes after this return.
        if (!filteredChannels.containsKey(category)) return;
        showChannels(filteredChannels.get(category));
        buildFilteredCategoryNames();

    }

    public final void clearGuide() {

        // Shows an empty adapter so the previous channel's programs do not stay visible.
        GuideTvAdapter emptyGuide = new GuideTvAdapter(new ArrayList<com.garrilia.entity.GuideTv>());
        view.showGuide(emptyGuide);
    }

    public void populateChannelListMenu(PopupMenu popup) {
        if (popup == null) return;
        Menu menu = popup.getMenu();
        if (menu.size() > 0) menu.clear();
        // The default entry goes first, so menu position i above zero maps to channelLists[i - 1],
        // matching getListIndex.
        String title = view.getActivity().getString(R.string.channel_list_default);
        menu.add(title).setCheckable(true);
        for (ChannelList cl : channelLists) {
            menu.add(cl.getTitle()).setCheckable(true);
        }
    }

    @Override
    public void onChannelClick(com.garrilia.entity.Channel channel) {
        // The same two steps as revertToPreviousChannel: record the previous channel, then tune
        // and notify.
        setActiveChannel(channel);
        setCurrentChannel(channel, true);
    }

    public void reloadCurrentChannel() {
        playChannel(currentChannel);
    }

    /**
     * A null channel is ignored. currentChannel is assigned here only when none is set yet;
     * callers that switch channels call setActiveChannel first.
     */
    public final void setCurrentChannel(com.garrilia.entity.Channel channel, boolean userInitiated) {
        if (channel == null) return;
        if (currentChannel == null) currentChannel = channel;
        tuneChannel(channel, userInitiated);
    }

    // remembers the replaced channel as the previous one
    public final void setActiveChannel(com.garrilia.entity.Channel channel) {
        com.garrilia.entity.Channel active = this.currentChannel;
        // previousChannel changes only when the id differs, so choosing the current channel again
        // keeps the older previous one; the argument must be non-null.
        if (active != null && !active.getId().equals(channel.getId())) {
            previousChannel = this.currentChannel;
        }
        this.currentChannel = channel;
    }

    public final void tuneChannel(com.garrilia.entity.Channel channel, boolean showNotification) {
        // The channel is always highlighted and saved; notification and the guide refresh happen
        // only when showNotification is true. Any exception, such as a null adapter before the
        // first list, is printed and the rest is skipped.
        try {
            adapter.selectChannel(channel);
            if (showNotification) {
                notifyChannelChanged(channel);
                updateCurrentGuide();
            }
            saveChannelSettings(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playChannel(com.garrilia.entity.Channel channel) {
        tuneChannel(channel, true);
    }

    public final void playChannelAt(com.garrilia.entity.Channel channel, int index) {
        setCurrentChannel(channel, true);
        // The index is the channel's position in the shown list and tells the view which row to
        // select.
        view.selectItem(index, true);
    }

    public void showSearchDialog() {
        // The context is cast to Activity to reach its fragment manager; the dialog reports its
        // text to searchChannels.
        SearchDialog.newInstance(view.getViewContext(), this::searchChannels)
                .show(((Activity)view.getViewContext()).getFragmentManager(), "ChannelPresenter");
    }

    /**
     * Search channels by query filter
     */
    public final void searchChannels(String filter) {

        // With no default map, or with an empty filter, the current list stays as it is.
        if (channelsByCategory == null) return;

        if (filter.isEmpty()) return;

        List<com.garrilia.entity.Channel> allChannels = new ArrayList<>();

        // Matching is a case-insensitive substring test on number, title and category; for
        // example, "sp" becomes "SP" and matches the title "Sports 1".
        String filterUpper = filter.toUpperCase();

        // Use filteredChannels if available, otherwise use channelsByCategory
        HashMap<String, List<com.garrilia.entity.Channel>> sourceMap = (this.filteredChannels != null) ? this.filteredChannels : channelsByCategory;

        if (sourceMap == null) return;

        for (Map.Entry<String, List<com.garrilia.entity.Channel>> entry : sourceMap.entrySet()) {
            for (com.garrilia.entity.Channel channel : entry.getValue()) {
                // Ensure all fields are not null before calling toUpperCase()
                if (channel.getTitle() == null) channel.setTitle("");
                if (channel.getCategory() == null) channel.setCategory("");

                if (channel.getNumber().toString().toUpperCase().contains(filterUpper)
                        || channel.getTitle().toUpperCase().contains(filterUpper)
                        || channel.getCategory().toUpperCase().contains(filterUpper)) {
                    // A channel is listed both under "all" and under its own category, so this
                    // check keeps a single copy of equal channels in the results.
                    if (!allChannels.contains(channel)) allChannels.add(channel);
                }
            }
        }

        view.setCategoryTitle(view.getViewContext().getString(R.string.search_results, filter));
        showChannels(allChannels);
        // searching is set before the empty check and cleared again when nothing matched, along
        // with the view's search field.
        searching = true;
        if (allChannels.size() <= 0) {
            showEmptyWithError(view.getViewContext().getString(R.string.no_data_to_search));
            view.clearSearch();
            searching = false;
        }

    }

    public final void showAllCategory() {
        selectCategory(view.getViewContext().getString(R.string.category_all));
    }

    public void onResume() {
        // Leaves search results when the screen resumes; otherwise the shown list is kept.
        if (searching) showAllCategory();
        else return;
    }

    public final void showLoading(boolean loading) {
        // The argument goes straight to setChannelListEnabled, posted to the UI thread.
        view.getActivity().runOnUiThread(() -> view.setChannelListEnabled(loading));
    }

    public final void showEmptyWithError(String errorMessage) {
        view.getActivity().runOnUiThread(() -> {
            // An empty adapter replaces the list before it is hidden and the message shown, all in
            // one UI-thread task.
            showChannels(new ArrayList<>());
            view.setChannelsVisible(false);
            view.showError(errorMessage);
        });
    }

    @Override
    public void onErrorMessage(String message) {
        view.showToast(message);
    }

    @Override
    public void onError(String message) {
        view.showToast(message);
    }

    // toggles the favorite state of a channel from the list
    @Override
    public void onChannelLongClick(com.garrilia.entity.Channel channel) {
        toggleFavorite(channel);
    }

    public final void toggleFavorite(com.garrilia.entity.Channel channel) {
        // M3U channels change favorite state only locally, in the history store and the maps;
        // other channels go through FavoriteFetcher, whose callback onFavoriteChanged then applies
        // changeFavorite.
        if (channel.isM3u()) {
            changeFavorite(channel.getId(), !channel.isFavorite());
            return;
        }
        if (channel.isFavorite()) removeFromFavorites(channel.getId());
        else addChannelToFavorites(channel);
    }

    public final void changeFavorite(String channelId, boolean adding) {
        // Storage is updated first, and each step has its own catch, so a storage failure still
        // lets the maps and list update.
        updateFavoriteStorage(channelId, adding);
        try {
            setFavorite(channelId, adding);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // small helper for storing favorites
    public final void updateFavoriteStorage(String channelId, boolean adding) {
        try {
            // Removing deletes the channel's history entry; adding saves one marked as a favorite.
            if (!adding) {
                removeFromHistory(channelId);
            } else {
                addToHistory(channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addChannelToFavorites(com.garrilia.entity.Channel channel) {
        try {
            new FavoriteFetcher(view.getViewContext()).add(channel, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeFromFavorites(String id) {
        try {
            new FavoriteFetcher(view.getViewContext()).remove(id, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeFromHistory(String channelId) throws Exception {
        historyStore.remove(channelId);
    }

    public final void addToHistory(String channelId) throws Exception {
        // A favorite is saved as a "Tv" history entry at position 0, not viewed, flagged favorite.
        String historyType = "Tv";
        long lastPosition = 0;
        boolean viewed = false;
        boolean favorite = true;
        historyStore.save(channelId, historyType, lastPosition, viewed, favorite);
    }

    public final void notifyChannelChanged(com.garrilia.entity.Channel channel) {
        view.notifyChannel(channel);
    }

    public void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getViewContext());
        // Yes exits the app through the view, and No only dismisses the dialog.
        dialogBuilder.setMessage(R.string.exit_confirm).setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, (dialog, which) -> view.exitApp())
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    public void onGroupedChannels(HashMap<String, List<com.garrilia.entity.Channel>> fetched) {
        // Order matters: store the map, hide the list and show an error if it is empty, build
        // names, switch to the saved category if known, show it, then replay the saved channel.
        // The selectCategory call is harmless before a channel exists, because setCurrentChannel
        // ignores null.
        channelsByCategory = fetched;
        checkEmptyData();
        buildCategoryNames();
        if (categoryNames.contains(settings.getCategory())) selectCategory(settings.getCategory());
        setChannelsVisibleFor(category);
        restoreSelectedChannel();
    }

    @Override
    public void onGuideLoaded(com.garrilia.entity.Guide guide) {
        applyGuide(guide);
    }

    public final void saveSettingsAsync() {
        try {
            // Each save runs on a new thread so the caller is not blocked; the catch only covers
            // starting the thread.
            new Thread(() -> settings.savePreferences()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveChannelSettings(com.garrilia.entity.Channel channel) {
        // Number, title and current category are stored; restoreSelectedChannel reads the number
        // and title back. getNumber must be non-null.
        settings.setChannelNumber(channel.getNumber().intValue());
        settings.setTitle(channel.getTitle());
        settings.setCategory(category);
        saveSettingsAsync();
    }

    public final void sendEpgUpdates() {
        // Flattens every guide list into EpgEntry rows numbered from 1 in map iteration order; for
        // example, two channels with 3 and 2 programs give ids 1 to 5.
        try {
            if (guideByEpg == null) return;
            List<EpgEntry> epgData = new ArrayList<>();
            int counter = 1;
            for (List<GuideTv> guides : guideByEpg.values()) {
                for (GuideTv item : guides) {
                    String epgId = normalizeEpgId(item.getChannel());
                    epgData.add(new EpgEntry(counter, epgId, item.getTitle(),
                            item.getStart(), item.getStop()));
                    counter++;
                }
            }

            // Nothing is written when no programs are held.
            if (epgData.size() <= 0) return;

            GuideRepository guideRepository = new GuideRepository(view.getViewContext());
            guideRepository.save(epgData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkEmptyData() {
        // Requires channelsByCategory to be non-null; the list stays hidden until a category is
        // shown.
        view.setChannelsVisible(false);
        if (channelsByCategory.size() <= 0)
            showEmptyWithError(view.getViewContext().getString(R.string.no_data_to_show));
    }

    public void selectCategory(String category) {

        // Any category pick ends search mode.
        searching = false;

        try {
            this.category = category;
            view.setCategoryTitle(category);
            setChannelsVisibleFor(this.category);
            // Passing false re-highlights and saves the current channel without notifying the view
            // or refreshing the guide.
            setCurrentChannel(currentChannel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void restoreSelectedChannel() {
        try {
            // Looks only in the default grouping, not in filteredChannels.
            if (!channelsByCategory.containsKey(category)) return;
            List<com.garrilia.entity.Channel> channels = channelsByCategory.get(category);
            if (channels == null) return;
            // For example, with a saved number 5 and title "News", the first channel numbered 5 or
            // titled "News" is played; if none matches, the list's first channel is.
            int selectedChannel = settings.getChannelNumber();
            String selectedTitle = settings.getTitle();

            boolean restored = false;
            com.garrilia.entity.Channel first = null;
            for (com.garrilia.entity.Channel item : channels) {
                if (first == null) first = item;
                // A match on either number or title counts; the first matching channel is played.
                if (item.getNumber().intValue() == selectedChannel || item.getTitle().equals(selectedTitle)) {
                    playChannelAt(item, channels.indexOf(item));
                    restored = true;
                    break;
                }
            }

            // For an empty list, first stays null: setCurrentChannel ignores it and selectItem
            // receives -1.
            if (!restored) playChannelAt(first, channels.indexOf(first));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChannelsLoaded(List<com.garrilia.entity.Channel> channels) {
        this.channels = channels;
    }

    public final void setChannelsVisibleFor(String category) {
        HashMap<String, List<com.garrilia.entity.Channel>> source = (filteredChannels != null) ? filteredChannels : channelsByCategory;
        // An unknown category leaves the current adapter on screen.
        if (!source.containsKey(category)) return;
        showChannels(source.get(category));
    }

    public final void showChannels(List<Channel> list) {
        view.setBusy(false);
        // Sorts the given list in place, so a list taken from a channel map is reordered inside
        // the map as well.
        Collections.sort(list, ChannelComparator.create());
        adapter = new ChannelAdapter(list, this);
        view.setAdapter(adapter);
    }

    /**
     * For example, keys for the "all" title, the favorites title, "News" and "Kids" give: all,
     * favorites, "Kids", "News".
     */
    public final void buildCategoryNames() {

        if (channelsByCategory == null) return;

        categoryNames = new ArrayList<>();
        List<String> preferred = new ArrayList<>();
        List<String> special = new ArrayList<>();
        List<String> others = new ArrayList<>();

        for (Map.Entry<String, List<com.garrilia.entity.Channel>> entry : channelsByCategory.entrySet()) {
            if (entry.getKey().equals(view.getViewContext().getString(R.string.category_all))) {
                preferred.add(entry.getKey());
            } else if (entry.getKey().equals(view.getViewContext().getString(R.string.favorite))) {
                special.add(entry.getKey());
            } else {
                others.add(entry.getKey());
            }
        }
        categoryNames.addAll(preferred);
        categoryNames.addAll(special);

        Collections.sort(others);
        categoryNames.addAll(others);
    }

    public final void buildFilteredCategoryNames() {
        // Same ordering as buildCategoryNames, built from the remote list's map instead.
        if (filteredChannels == null) return;

        categoryNames = new ArrayList<>();
        List<String> preferred = new ArrayList<>();
        List<String> special = new ArrayList<>();
        List<String> others = new ArrayList<>();

        for (Map.Entry<String, List<com.garrilia.entity.Channel>> entry : filteredChannels.entrySet()) {
            if (entry.getKey().equals(view.getViewContext().getString(R.string.category_all))) {
                preferred.add(entry.getKey());
            } else if (entry.getKey().equals(view.getViewContext().getString(R.string.favorite))) {
                special.add(entry.getKey());
            } else {
                others.add(entry.getKey());
            }
        }
        categoryNames.addAll(preferred);
        categoryNames.addAll(special);

        Collections.sort(others);
        categoryNames.addAll(others);
    }

    public com.garrilia.entity.GuideTv getCurrentProgram() {
        if (currentChannel == null) return null;
        if (guideByEpg == null) return null;
        // An empty EPG id falls back to matching the title text after "|" against guide keys.
        String epgId = normalizeEpgId(currentChannel.getEpgId());
        if (epgId.isEmpty()) {
            // A TreeMap walks the keys in sorted order, and the last key that matches wins. For
            // example, "FR| Canal Plus" gives "canalplus", which matches a key such as
            // "canalplus.fr". Without a "|" the text is "", which every key contains, so the last
            // sorted key is chosen.
            for (Map.Entry<String, List<com.garrilia.entity.GuideTv>> entry : new TreeMap<>(guideByEpg).entrySet()) {
                String titleSuffix = (currentChannel.getTitle().contains("|")) ? currentChannel.getTitle().substring(currentChannel.getTitle().indexOf("|") + 1) : "";
                if (entry.getKey().contains(titleSuffix.trim().toLowerCase().replace(" ", ""))) {
                    epgId = entry.getKey();
                }
            }
        }
        List<com.garrilia.entity.GuideTv> guideList = guideByEpg.get(epgId);

        if (guideList == null) return null;
        if (guideList.size() <= 0) return null;

        com.garrilia.entity.GuideTv guideTv = null;
        try {
            for (com.garrilia.entity.GuideTv item : guideList) {
                // The last program whose start-to-stop range includes now is kept, and the title
                // of the entry after it becomes its next-program title.
                if (DateUtils.isDateInRange(item.getStart(), item.getStop())) {
                    guideTv = item;
                    int nextItem = guideList.indexOf(item) + 1;
                    if (nextItem <= guideList.size() - 1)
                        guideTv.setNextChannel(guideList.get(nextItem).getTitle());
                }
            }
            // Parsed start and stop dates are filled in only when the program names a non-empty
            // channel.
            if (guideTv != null && !guideTv.getChannel().isEmpty()) {
                if (guideTv.getStart() != null)
                    guideTv.setDateStart(DateUtils.parseDateTime(guideTv.getStart()));
                if (guideTv.getStop() != null)
                    guideTv.setDateStop(DateUtils.parseDateTime(guideTv.getStop()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return guideTv;
    }

    public void stepChannel(boolean forward) {
        com.garrilia.entity.Channel selected = null;
        try {
            // An empty category is treated as "all".
            if (category.equals("")) category = view.getViewContext().getString(R.string.category_all);
            List<com.garrilia.entity.Channel> currentList = (filteredChannels != null) ? filteredChannels.get(category) : channelsByCategory.get(category);
            if (currentList == null) return;
            for (com.garrilia.entity.Channel item : currentList) {
                if (currentChannel.getId().equals(item.getId())) {
                    // Wraps around: in a list of 10, moving forward from index 9 gives 10, which
                    // becomes 0, and moving back from 0 gives -1, which becomes 9.
                    int position = currentList.indexOf(item) + (forward ? 1 : -1);
                    if (position > currentList.size() - 1) position = 0;
                    if (position < 0) position = currentList.size() - 1;
                    selected = currentList.get(position);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the current channel is absent from the list, or an exception such as a null
        // currentChannel occurred, playback falls back to the first channel of the category in the
        // default grouping.
        if (selected != null) {
            currentChannel = selected;
            playChannel(currentChannel);
        } else {
            List<com.garrilia.entity.Channel> list = channelsByCategory.get(category);
            if (list == null) return;
            if (list.size() > 0)
                playChannel(currentChannel = list.get(0));
        }
    }

    public void updateCurrentGuide() {
        // The panel is cleared at once; the new programs are chosen and shown in a posted
        // UI-thread task.
        clearGuide();
        view.getActivity().runOnUiThread(() -> {
            if (currentChannel == null) return;
            if (guideByEpg == null) return;
            String epgId = normalizeEpgId(currentChannel.getEpgId());
            // Resolves the guide key the same way as getCurrentProgram.
            if (epgId.isEmpty()) {
                for (Map.Entry<String, List<GuideTv>> entry : new TreeMap<>(guideByEpg).entrySet()) {
                    String titleSuffix = (currentChannel.getTitle().contains("|")) ? currentChannel.getTitle().substring(currentChannel.getTitle().indexOf("|") + 1) : "";
                    if (entry.getKey().contains(titleSuffix.trim().toLowerCase().replace(" ", ""))) {
                        epgId = entry.getKey();
                    }
                }
            }
            List<GuideTv> guideList = guideByEpg.get(epgId);

            if (guideList == null) return;
            if (guideList.size() <= 0) return;

            try {
                List<GuideTv> upcomingData = takeUpcoming(guideList);
                GuideTvAdapter guideData = new GuideTvAdapter(upcomingData);
                view.showGuide(guideData);

            } catch (Exception e) {

                e.printStackTrace();
            }
        });
    }


    /**
     * Programs that have already ended are skipped without counting, and at most 20 later programs
     * are kept in their original order.
     */
    public final List<GuideTv> takeUpcoming(List<GuideTv> guideList) throws ParseException {
        List<GuideTv> programList = new ArrayList<>();
        int counter = 0;
        for (GuideTv item : guideList) {
            if (DateUtils.isPastDate(item.getStop())) continue;
            if (counter >= 20) break;
            programList.add(item);
            counter++;
        }
        return programList;
    }

    public final void applyGuide(Guide guide) {
        HashMap<String, List<GuideTv>> guideData = new HashMap<>();
        try {
            // If grouping throws, guideData stays an empty map, so nothing is added but the panel
            // refresh and the repository save still run.
            guideData = GuideGrouping.groupGuideByChannel(guide);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (guideData == null) return;
        // Only guides for channels in the current list are kept; each matching id overwrites its
        // earlier entry, and other ids stay in guideByEpg.
        for (com.garrilia.entity.Channel current : channels) {
            String epgId = normalizeEpgId(current.getEpgId());
            if (guideData.containsKey(epgId)) {
                //noinspection ConstantConditions
                guideByEpg.put(epgId, guideData.get(epgId));
            }
        }

        updateCurrentGuide();
        sendEpgUpdates();
    }

    public final void loadEpgData() {
        try {
            // When the repository delivers a non-null result, it replaces guideByEpg entirely,
            // grouped by channel, and refreshes the panel.
            new GuideRepository(view.getViewContext()).load(entries -> {
                if (entries == null) return;
                guideByEpg = GuideGrouping.convertAndGroup(entries);
                updateCurrentGuide();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadInitialData() {
        // The stored guide is requested before channels are loaded.
        loadEpgData();
        startLoading();
    }

    /**
     * Lowercases, strips spaces and drops everything from the first "*" on; for example, "BBC
     * One*HD" gives "bbcone". The input must be non-null.
     */
    public final String normalizeEpgId(String input) {
        if (input.equals("")) return "";
        input = input.toLowerCase();
        input = input.replace(" ", "");
        if (!input.contains("*")) return input;
        String clean = input.substring(input.indexOf("*"));
        return input.replace(clean, "").replace(" ", "");
    }

    public int getCurrentChannelIndex() {
        HashMap<String, List<com.garrilia.entity.Channel>> source = filteredChannels != null ? filteredChannels : channelsByCategory;
        List<Channel> channelList = source.get(category);
        if (channelList != null && currentChannel != null) {
            // Gives -1 when the current channel is not in the shown list; 0 when either the list
            // or the current channel is missing.
            return channelList.indexOf(currentChannel);
        } else {
            return 0;
        }
    }

    public int getCategoryIndex() {
        // Falls back to the first position when names are empty or the category is unknown.
        if (categoryNames.size() <= 0) return 0;
        if (categoryNames.contains(category)) {
            return categoryNames.indexOf(category);
        } else {
            return 0;
        }
    }

    public int getListIndex() {
        if (channelLists.size() > 0) {
            if (listTitle != null) {
                for (ChannelList item : channelLists) {
                    // Adds one for the default entry at the top of the list menu, so 0 means the
                    // default list or an unknown title.
                    if (item.getTitle().equals(listTitle)) return channelLists.indexOf(item) + 1;
                }
            }
        }
        return 0;
    }

    public final void setListsAvailable() {
        // The list chooser is enabled only when at least one remote list exists.
        view.setChannelListEnabled(channelLists.size() > 0);
    }

    public void onCategorySelected(String category) {

        // The argument is a list title from the channel-list menu; the category always resets to
        // "all" first.
        this.category = view.getViewContext().getString(R.string.category_all);
        String defaultListName = view.getActivity().getString(R.string.channel_list_default);

        searching = false;

        if (category.equals(defaultListName)) {
            // Clearing filteredChannels sends every lookup back to the default grouping before
            // "all" is shown and the names are rebuilt.
            filteredChannels = null;
            selectCategory(this.category);
            listTitle = defaultListName;
            buildCategoryNames();
        } else {
            listTitle = category;
            try {
                // Every list whose title matches is downloaded, so duplicate titles each start a
                // download.
                for (ChannelList item : channelLists) {
                    if (item.getTitle().equals(category)) {
                        downloadChannelList(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void downloadChannelList(final ChannelList channelList) throws Exception {

        // A list with no link is ignored.
        if (channelList.getLink() == null || channelList.getLink().isEmpty()) return;

        OkHttpClient client = MainApplication.getHttpClient();

        Request request = new Request.Builder()
                .url(channelList.getLink())
                .build();

        if (client == null) {
            final String error = view.getActivity().getString(R.string.player_chanel_list_error);
            showEmptyWithError(error);
        } else {
            // OkHttp runs these callbacks on a background thread, so view work is posted to the UI
            // thread; showEmptyWithError posts its own work.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    final String error = view.getActivity().getString(R.string.player_chanel_list_error);
                    showEmptyWithError(error);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!response.isSuccessful()) {
                        // The failed response is closed before the error is shown.
                        response.close();
                        final String error = view.getActivity().getString(R.string.player_chanel_list_error);
                        showEmptyWithError(error);
                    } else {
                        try {
                            if (response.body() == null) {
                                final String error = view.getActivity().getString(R.string.player_chanel_list_error);
                                showEmptyWithError(error);
                            } else {
                                // The whole body is read into memory before parsing.
                                InputStream responseStream = new ByteArrayInputStream(response.body().bytes());
                                responseStream.close();
                                ChannelSet channelSet = new ChannelSet();
                                M3uParser m3u = new M3uParser();
                                // The parser receives an ".m3u" name and a text/plain type along
                                // with the stream, and fills channelSet.
                                m3u.parse(".m3u", "text/plain", responseStream, channelSet);
                                view.getActivity().runOnUiThread(() -> {
                                    // Grouping and the guide download run on the UI thread once
                                    // parsing is done.
                                    filterChannels(channelSet, channelList.isAdult());
                                    loadGuideFromLink(channelList);
                                });
                            }
                        } catch (Exception e) {
                            // Any parse or read failure shows the same list error.
                            view.getActivity().runOnUiThread(() -> {
                                final String error = view.getActivity().getString(R.string.player_chanel_list_error);
                                showEmptyWithError(error);
                            });
                        }
                    }
                }
            });
        }
    }

}
