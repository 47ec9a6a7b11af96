/*
 * Presenter of the radio screen. attachView stores the view, creates preferences, the history
 * store and FavoritesPresenter, restores the saved category and asks the view to load; the view
 * then calls loadChannels, which requests radios with this presenter as listener. onRadios keeps
 * the full list for lookup and search, and onGroups builds the category order on the UI thread,
 * shows the saved category and resumes the last station. Every shown list is a sorted copy turned
 * into Channel items in a fresh ChannelAdapter, and play marks the station, tells the view and
 * saves its number and title.
 */
package unnamed;

import android.view.Menu;
import android.widget.PopupMenu;

import com.garrilia.entity.Channel;
import com.garrilia.entity.Radio;
import com.garrilia.tv.R;
import com.garrilia.tv.ui.fragment.Dialog.SearchDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the radio screen: stations grouped by category (all, favorites, each category),
 * the station playing and the last one listened to.
 */
public class RadioPresenter implements RadioRepository.Listener, ChannelAdapter.ChannelActionListener {
    public RadioView view;
    public FavoritesPresenter dataPresenter;
    public ChannelPreferences settings;
    public HistoryStore historyStore;
    /**
     * Category title to stations. It is replaced wholesale by onGroups, while a long click changes
     * the favorites list in place.
     */
    public HashMap<String, List<Radio>> radiosByCategory = new HashMap<>();
    /**
     * Full station list in received order, used by findRadio and search.
     */
    public List<Radio> radios = new ArrayList<>();
    /**
     * Stations currently listed, sorted by number. switchChannel, restoreLastRadio and handleBack
     * index into it.
     */
    public List<Radio> shown = new ArrayList<>();
    /**
     * Menu order: all, favorite, then the remaining categories alphabetically.
     */
    public List<String> categoryNames = new ArrayList<>();
    public String category;
    public Radio currentRadio;
    public ChannelAdapter adapter;
    public boolean headerFocusable = true;

    public void attachView(RadioView view) {
        this.view = view;
        settings = new ChannelPreferences(view.getViewContext());
        historyStore = new HistoryStore(view.getViewContext());
        // The view's activity must be a HostActivity, or this cast throws ClassCastException.
        dataPresenter = new FavoritesPresenter((HostActivity) view.getActivity());
        category = settings.getRadioCategory();
        view.showProgress(true);
        view.loadChannels();
    }

    public void loadChannels() {
        dataPresenter.loadRadios(this);
    }

    public void reload() {
        if (currentRadio != null) play(currentRadio);
    }

    @Override
    public void onRadios(List<Radio> radios) {
        // Only stores the list, without touching the view, so no UI-thread post is needed here.
        this.radios = radios;
    }

    @Override
    public void onGroups(HashMap<String, List<Radio>> groups) {
        // Posted to the UI thread because it updates the view.
        view.getActivity().runOnUiThread(() -> {
            radiosByCategory = groups;
            String all = view.getViewContext().getString(R.string.category_all);
            String favorite = view.getViewContext().getString(R.string.favorite);
            // Keys {"Pop", all, "Jazz", favorite} give [all, favorite, "Jazz", "Pop"]. all and
            // favorite are always listed even when groups lacks them, and selecting them then
            // shows an empty list.
            List<String> others = new ArrayList<>(groups.keySet());
            others.remove(all);
            others.remove(favorite);
            Collections.sort(others);
            categoryNames = new ArrayList<>();
            categoryNames.add(all);
            categoryNames.add(favorite);
            categoryNames.addAll(others);
            view.showProgress(false);
            // The saved category is used only while it still exists; otherwise all is shown.
            selectCategory(categoryNames.contains(category) ? category : all);
            // Runs after selectCategory because it searches shown, which selectCategory has just
            // filled.
            restoreLastRadio();
        });
    }

    @Override
    public void onError(String message) {
        view.getActivity().runOnUiThread(() -> {
            view.showProgress(false);
            view.showError(message);
        });
    }

    public final void restoreLastRadio() {
        Radio last = null;
        // A station matches when both its number, as a string, and its title equal the saved ones,
        // and the last match wins. If none matches, the first shown station plays, and an empty
        // list plays nothing.
        for (Radio radio : shown) {
            if (String.valueOf(radio.getNumber()).equals(settings.getRadioNumber())
                    && radio.getTitle().equals(settings.getRadioTitle())) last = radio;
        }
        if (last == null && !shown.isEmpty()) last = shown.get(0);
        if (last != null) play(last);
    }

    public void selectCategory(String title) {
        category = title;
        view.setCategoryTitle(title);
        List<Radio> list = radiosByCategory.get(title);
        // An unknown title shows an empty list, which triggers the no-data error in showRadios.
        showRadios(list == null ? new ArrayList<>() : list);
        // Persisted on every selection, including the re-selection after a favorite toggle.
        settings.setRadioCategory(title);
        settings.savePreferences();
    }

    public final void showRadios(List<Radio> list) {
        // Sorting a copy leaves the group lists in radiosByCategory in their own order.
        shown = new ArrayList<>(list);
        Collections.sort(shown, RadioComparators.byNumber());
        List<Channel> items = new ArrayList<>();
        for (Radio radio : shown) {
            Channel item = new Channel();
            item.setId(radio.getId());
            item.setNumber(radio.getNumber());
            item.setTitle(radio.getTitle());
            item.setImage(radio.getImage());
            item.setFavorite(radio.isFavorite());
            // Marks the station now playing by id.
            item.setSelected(currentRadio != null && currentRadio.getId().equals(radio.getId()));
            items.add(item);
        }
        adapter = new ChannelAdapter(items, this);
        view.setChannelsAdapter(adapter);
        // An empty list shows the no-data message; otherwise the error view is hidden.
        if (shown.isEmpty()) view.showError(view.getViewContext().getString(R.string.no_data_to_show));
        else view.showErrorView(false);
    }

    public final void play(Radio radio) {
        currentRadio = radio;
        // Needs the adapter built by showRadios, so play must follow at least one showRadios. The
        // channel with the matching id is marked selected.
        for (Channel item : adapter.channels) {
            if (item.getId().equals(radio.getId())) adapter.selectChannel(item);
        }
        view.playRadio(radio);
        settings.setRadioNumber(String.valueOf(radio.getNumber()));
        settings.setRadioTitle(radio.getTitle());
        settings.savePreferences();
    }

    public void switchChannel(boolean next) {
        if (shown.isEmpty()) return;
        // indexOf is -1 when the current station is not in shown, for example after changing
        // category. Next then gives 0, and previous gives -2, which wraps to the last. With 5
        // stations at index 4, next gives 5, which wraps to 0.
        int position = shown.indexOf(currentRadio) + (next ? 1 : -1);
        if (position > shown.size() - 1) position = 0;
        if (position < 0) position = shown.size() - 1;
        play(shown.get(position));
        view.scrollToChannel(position, false);
    }

    public final Radio findRadio(String id) {
        // Searches the full list rather than shown, so clicks on search results still resolve. It
        // returns null when no id matches.
        for (Radio radio : radios) {
            if (radio.getId().equals(id)) return radio;
        }
        return null;
    }

    @Override
    public void onChannelClick(Channel channel) {
        Radio radio = findRadio(channel.getId());
        if (radio != null) play(radio);
    }

    @Override
    public void onChannelLongClick(Channel channel) {
        Radio radio = findRadio(channel.getId());
        if (radio == null) return;
        // The flag is set on the shared Radio object, so every group list holding it sees the
        // change.
        boolean favorite = !radio.isFavorite();
        radio.setFavorite(favorite);
        // Looked up by the localized favorite title. If that group is missing, the add or remove
        // below throws, and the exception is caught and printed after the history change has
        // already been made.
        List<Radio> favorites = radiosByCategory.get(view.getViewContext().getString(R.string.favorite));
        try {
            if (favorite) {
                // Favorite state is persisted in the history store under the radio id.
                historyStore.save(radio.getId(), "Tv", 0L, false, true);
                favorites.add(radio);
            } else {
                historyStore.remove(radio.getId());
                favorites.remove(radio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-selecting rebuilds the list with the new favorite flag, so in the favorite category
        // the station appears or disappears at once. After a search, this returns to the stored
        // category.
        selectCategory(category);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) headerFocusable = false;
    }

    public void fillCategoryMenu(PopupMenu popup) {
        Menu menu = popup.getMenu();
        menu.clear();
        for (String name : categoryNames) {
            menu.add(name).setCheckable(true);
        }
    }

    public int getSelectedCategoryIndex() {
        // Returns 0, the all entry, when the category is not in the list.
        int index = categoryNames.indexOf(category);
        return index < 0 ? 0 : index;
    }

    public void handleBack() {
        view.setHeaderFocusable(true);
        // The floor of 0 scrolls to the top when nothing is playing or the station is not listed.
        view.scrollToChannel(Math.max(shown.indexOf(currentRadio), 0), false);
    }

    public void onRepeatClicked() {
        reload();
    }

    public void onSearchClicked() {
        SearchDialog.newInstance(view.getViewContext(), this::search)
                .show(view.getActivity().getFragmentManager(), "RadioPresenter");
    }

    public final void search(String filter) {
        // An empty filter is ignored and the current list stays.
        if (filter.isEmpty()) return;
        // Titles and categories are compared in upper case, so "roc" matches "Rock FM". Numbers
        // are digits and are unaffected.
        String filterUpper = filter.toUpperCase();
        List<Radio> found = new ArrayList<>();
        for (Radio radio : radios) {
            if (String.valueOf(radio.getNumber()).contains(filterUpper)
                    || radio.getTitle().toUpperCase().contains(filterUpper)
                    || String.valueOf(radio.getCategory()).toUpperCase().contains(filterUpper)) found.add(radio);
        }
        // The title shows the filter as typed.
        view.setCategoryTitle(view.getViewContext().getString(R.string.search_results, filter));
        showRadios(found);
        // When nothing is found, the search-specific message replaces the generic one that
        // showRadios just set.
        if (found.isEmpty()) view.showError(view.getViewContext().getString(R.string.no_data_to_search));
    }
}
