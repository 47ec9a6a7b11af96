/*
 * Turns a loaded catalogue into leanback rows in one pass. Each item first fills its card fields,
 * then takes position, favourite and viewed state from local history entries with the same id, and
 * is then filed into the recent, last-added, category and genre groups. The groups are appended in
 * that order after the kept options row; each is sorted and given the next header id. The caller
 * receives the count of list rows through onRowBound. The first item's type decides which
 * comparator sorts every row.
 */
package unnamed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.garrilia.entity.Category;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Discover;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.tv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A catalogue's browse rows: recently viewed (10 at most), last added, one row per active
 * category, then a "categories" section with one row per genre. The first row of rowsAdapter (the
 * options row) stays.
 */
public class CardListPresenter {
    public Context context;
    public RowCallback rowCallback;
    public DetailCardPresenter.OnCardActionListener listener;
    public ErrorHandler callback;
    public ArrayObjectAdapter rowsAdapter;
    /**
     * These are only defaults; loadSortOrder replaces both from the saved sort settings at the
     * start of each showCatalog.
     */
    public SortOrder sortOrder = SortOrder.YEAR;
    public boolean ascending;
    public boolean spanish;
    public List<String> categoryNames = new ArrayList<>();
    public Object sample;

    public CardListPresenter(Context context, RowCallback rowCallback, DetailCardPresenter.OnCardActionListener listener,
                             ArrayObjectAdapter rowAdapter, ErrorHandler callback) {
        this.context = context;
        this.rowCallback = rowCallback;
        this.listener = listener;
        this.rowsAdapter = rowAdapter;
        this.callback = callback;
        // Any saved language other than "eng", null included, selects the Spanish category
        // descriptions.
        spanish = !"eng".equals(new LanguagePrefs(context).getLanguage());
    }

    /**
     * The local history entries of one media type.
     */
    public List<DetailCardView> searchCards(String mediaType) {
        try {
            return new HistoryStore(context).findByMediaType(mediaType);
        } catch (Exception e) {
            // If the history lookup fails, every card is left without saved state and the
            // catalogue is still built.
            return new ArrayList<>();
        }
    }

    public void resetRows() {
        // Keeps index 0, the options row. With 5 rows, removeItems(1, 4) leaves only that row;
        // with 1 or 0 rows nothing is removed.
        if (rowsAdapter.size() > 1)
            rowsAdapter.removeItems(1, rowsAdapter.size() - 1);
    }

    public void loadSortOrder() {
        SortSettings settings = new SortSettings(context);
        sortOrder = SortOrder.GetValue(settings.getOrder());
        ascending = settings.getSort();
    }

    public void showCatalog(List<? extends DetailCardView> items, String mediaType) {
        loadSortOrder();
        resetRows();
        // Null for an empty catalogue; every group is then empty too, so no list row is added.
        sample = items.isEmpty() ? null : items.get(0);
        List<DetailCardView> recent = new ArrayList<>(), added = new ArrayList<>();
        // Categories keep the order in which they are first met, while genres in the TreeMap are
        // ordered by name.
        Map<String, List<DetailCardView>> categories = new LinkedHashMap<>();
        Map<String, List<DetailCardView>> genres = new TreeMap<>();
        List<DetailCardView> history = searchCards(mediaType);
        for (DetailCardView item : items) {
            bindCard(item);
            for (DetailCardView entry : history) {
                // Every history entry with a matching id is applied, not just the first. A viewed
                // entry whose item type takes a view date also puts the item in the recent group.
                if (!entry.getCvId().equals(item.getCvId())) continue;
                item.setCvPosition(entry.getCvPosition());
                item.setCvFavorite(entry.isCvFavorite());
                item.setCvView(entry.isCvView());
                if (entry.isCvView() && setDateView(item, entry.getCvDateView())) recent.add(item);
            }
            if (isNew(item)) added.add(item);
            List<Category> itemCategories = item instanceof Movie ? ((Movie) item).getCategories()
                    : item instanceof Documentary ? ((Documentary) item).getCategories()
                    : item instanceof Music ? ((Music) item).getCategories() : ((Discover) item).getCategories();
            if (itemCategories != null)
                for (Category category : itemCategories)
                    if (category.isStatus())
                        addTo(categories, spanish ? category.getDescription() : category.getDescriptionEnglish(), item);
            List<String> itemGenres = item instanceof Movie ? ((Movie) item).getGenres()
                    : item instanceof Documentary ? ((Documentary) item).getGenres()
                    : item instanceof Music ? ((Music) item).getGenres() : ((Discover) item).getGenres();
            if (itemGenres != null)
                for (String genre : itemGenres) addTo(genres, genre, item);
        }
        // Header ids run from 0 over the rows actually added. For example, with no recent items, 3
        // new items and 2 categories, last added gets id 0, the categories get 1 and 2, and
        // rowIndex ends at 3. The recent row is cut to 10 cards after sorting by view date.
        int rowIndex = addRow(context.getString(R.string.recent_view), recent, sorter(SortOrder.DATE_VIEW, false), 10, 0, CardType.CARD_INFO);
        rowIndex = addRow(context.getString(R.string.last_added), added, sorter(SortOrder.LAST_ADDED, false), 0, rowIndex, CardType.CARD_INFO);
        for (Map.Entry<String, List<DetailCardView>> entry : categories.entrySet())
            rowIndex = addRow(entry.getKey(), entry.getValue(), sorter(sortOrder, ascending), 0, rowIndex, CardType.CARD_INFO);
        // The section header and divider are added even when no genre row follows, and they take
        // no header id.
        rowsAdapter.add(new SectionRow(new HeaderItem(context.getString(R.string.categories))));
        rowsAdapter.add(new DividerRow());
        for (Map.Entry<String, List<DetailCardView>> entry : genres.entrySet())
            rowIndex = addRow(entry.getKey(), entry.getValue(), sorter(sortOrder, ascending), 0, rowIndex, CardType.CARD_DEFAULT);
        rowCallback.onRowBound(rowsAdapter, rowIndex);
    }

    /**
     * Sorts the caller's list in place before copying it. A max of 0 means no limit; otherwise
     * only the first max items after sorting are shown. An empty list adds nothing and returns
     * rowIndex unchanged.
     */
    public final int addRow(String title, List<DetailCardView> items, Comparator comparator, int max, int rowIndex, CardType type) {
        if (items.isEmpty()) return rowIndex;
        if (comparator != null) Collections.sort(items, comparator);
        ArrayObjectAdapter row = new ArrayObjectAdapter(new DetailCardPresenter(type, listener));
        for (DetailCardView item : items)
            if (max == 0 || row.size() < max) row.add(item);
        rowsAdapter.add(new ListRow(new HeaderItem(rowIndex, title), row));
        return rowIndex + 1;
    }

    public final Comparator sorter(SortOrder order, boolean ascending) {
        if (sample instanceof Movie) return new MovieComparator(order, ascending);
        if (sample instanceof Documentary) return new DocumentarySorter(order, ascending);
        // A Discover catalogue sorted by DATE_VIEW falls through to null, so its rows keep
        // catalogue order.
        if (sample instanceof Discover && order != SortOrder.DATE_VIEW) return new DiscoverComparator(order, ascending);
        if (sample instanceof Music) {
            // Any order other than title, last added or view date sorts music by year; ascending
            // false reverses the comparator.
            Comparator<Music> by = order == SortOrder.TITLE ? Comparator.comparing(Music::getTitle)
                    : order == SortOrder.LAST_ADDED ? Comparator.comparing(Music::getDateCreate)
                    : order == SortOrder.DATE_VIEW ? Comparator.comparing(Music::getDateView) : Comparator.comparing(Music::getYear);
            return ascending ? by : by.reversed();
        }
        return null;
    }

    public final void bindCard(DetailCardView item) {
        if (item instanceof Movie) ((Movie) item).setDetailCardView();
        else if (item instanceof Documentary) ((Documentary) item).setDetailCardView();
        else if (item instanceof Music) ((Music) item).setDetailCardView();
        else if (item instanceof Discover) ((Discover) item).setDetailCardView();
    }

    public final boolean isNew(DetailCardView item) {
        if (item instanceof Movie) return ((Movie) item).isNew();
        // A null documentary flag counts as not new; Discover items are never new.
        if (item instanceof Documentary) return Boolean.TRUE.equals(((Documentary) item).getNew());
        return item instanceof Music && ((Music) item).isNew();
    }

    /**
     * Keeps the history's view date (ISO-8601) on the title; false when the type has none.
     */
    public final boolean setDateView(DetailCardView item, String date) {
        Date viewed;
        try {
            // Parsed in the device's default time zone. Text after the seconds is ignored, and a
            // null or unreadable date becomes the epoch.
            viewed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date);
        } catch (Exception e) {
            viewed = new Date(0);
        }
        if (item instanceof Movie) ((Movie) item).setDateView(viewed);
        else if (item instanceof Documentary) ((Documentary) item).setDateView(viewed);
        else if (item instanceof Music) ((Music) item).setDateView(viewed);
        else return false;
        return true;
    }

    public final void addTo(Map<String, List<DetailCardView>> map, String key, DetailCardView item) {
        if (key == null) return;
        if (!map.containsKey(key)) map.put(key, new ArrayList<>());
        map.get(key).add(item);
    }
}
