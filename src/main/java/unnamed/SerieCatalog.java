/*
 * Loads the series list from SerieApi, merges each series with its saved card state and groups the
 * series into static maps, then turns those maps into leanback rows. viewedSeries holds the
 * recently viewed, last-added and category lists keyed by their row title, and genreSeries holds
 * lists keyed by genre. fetchSeries fills the maps, processSeries rebuilds them and buildSections
 * reads them. Because these maps and allSeries are static, every instance shares them until
 * clearCache sets them to null.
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
import com.garrilia.entity.Serie;
import com.garrilia.entity.User;
import com.garrilia.tv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

public class SerieCatalog extends CardListPresenter {

    /**
     * Set only after a fetch whose user is not blocked; findSerieById requires it to be non-null.
     */
    public static List<Serie> allSeries;
    public final String lastAddedTitle;
    public final String recentViewTitle;
    public static HashMap<String, List<Serie>> genreSeries;
    public static HashMap<String, List<Serie>> viewedSeries;

    public SerieCatalog(Context context, RowCallback repository, DetailCardPresenter.OnCardActionListener listener,
                        ArrayObjectAdapter rowAdapter, ErrorHandler callback) {
        super(context, repository, listener, rowAdapter, callback);
        lastAddedTitle = context.getString(R.string.last_added);
        recentViewTitle = context.getString(R.string.recent_view);
    }

    public static void clearCache() {
        allSeries = null;
        viewedSeries = null;
        genreSeries = null;
    }

    /**
     * Returns a new empty Serie, not null, when no item matches, and skips items with a null id.
     */
    public static Serie findSerieById(String id) {
        Serie found = new Serie();
        for (Serie item : allSeries) {
            if (item.getId() != null && item.getId().equals(id)) {
                found = item;
                break;
            }
        }
        return found;
    }

    public static List<Serie> getAllSeries() {
        return allSeries;
    }

    public final int addSection(String title, DetailCardPresenter presenter, int rowIndex,
                           SerieComparator comparator, boolean recentOnly,
                           HashMap<String, List<Serie>> sourceMap) {
        // Returns rowIndex unchanged when the title has no list, so callers can pass titles that
        // may be absent.
        if (!sourceMap.containsKey(title)) return rowIndex;
        ArrayObjectAdapter section = new ArrayObjectAdapter(presenter);
        List<Serie> items = sourceMap.get(title);
        if (items == null) return 0;
        if (comparator != null) {
            // Sorts the shared list in place, so the order in the static map changes too.
            Collections.sort(items, comparator);
        }
        for (int index = 0; index < items.size(); index++) {
            if (!recentOnly) {
                section.add(items.get(index));
            } else if (index < 10) {
                section.add(items.get(index));
            }
        }
        if (section.size() > 0) {
            // The header id is the current rowIndex, which grows only when a non-empty row is
            // added.
            HeaderItem header = new HeaderItem(rowIndex, title);
            rowsAdapter.add(new ListRow(header, section));
            rowIndex++;
        }
        return rowIndex;
    }

    /**
     * Builds a separate Serie with the same field values, so the last-added row can carry its own
     * card title without changing the original object shown in genre and category rows. With
     * useCvTitle, the card title is the title and subtitle joined by a space; for example, "Alpha"
     * and "2" give "Alpha 2".
     */
    public final Serie copySerie(Serie source, boolean useCvTitle) {
        Serie copy = new Serie();
        copy.setId(source.getId());
        copy.setTitle(source.getTitle());
        copy.setYear(source.getYear());
        copy.setReleased(source.getReleased());
        copy.setGenre(source.getGenre());
        copy.setRated(source.getRated());
        copy.setRating(source.getRating());
        copy.setSynopsis(source.getSynopsis());
        copy.setImdbId(source.getImdbId());
        copy.setCovertImage(source.getCovertImage());
        copy.setFullImage(source.getFullImage());
        copy.setActors(source.getActors());
        copy.setSeasons(source.getSeasons());
        copy.setView(source.getView());
        copy.setCategory(source.getCategory());
        copy.setSubTitle(source.getSubTitle());
        copy.setLastEpisode(source.getLastEpisode());
        copy.setTrailer(source.getTrailer());
        copy.setSynopsisEng(source.getSynopsisEng());
        copy.setCategories(source.getCategories());
        copy.setGenres(source.getGenres());
        copy.setEpisodes(source.getEpisodes());
        copy.setNew(source.isNew());
        copy.setRecent(source.isRecent());
        copy.setDateRelease(source.getDateRelease());
        copy.setLastEpisodeDate(source.getLastEpisodeDate());
        copy.setDateView(source.getDateView());
        copy.setPosition(source.getPosition());
        copy.setTrailerProvider(source.getTrailerProvider());
        copy.setDetailCardView();
        if (useCvTitle) {
            copy.setCvTitle(String.format("%s %s", copy.getTitle(), copy.getSubTitle()));
        }
        return copy;
    }

    /**
     * Appends to the list under key and creates the list on first use; the same serie added twice
     * under one key appears twice.
     */
    public final void addToMap(String key, Serie serie, HashMap<String, List<Serie>> targetMap) {
        if (targetMap.containsKey(key)) {
            targetMap.get(key).add(serie);
        } else {
            List<Serie> items = new ArrayList<>();
            items.add(serie);
            targetMap.put(key, items);
        }
    }

    /**
     * Both maps are replaced at the start, so each call rebuilds them from the given list only.
     */
    public final void processSeries(List<Serie> series) {
        genreSeries = new HashMap<>();
        viewedSeries = new HashMap<>();
        List<DetailCardView> cardViews = searchCards("Serie");
        JSONArray genreArray = GenreTranslator.loadGenres();

        for (Serie serie : series) {
            serie.setDetailCardView();
            for (DetailCardView cardView : cardViews) {
                // Saved cards are matched by their preference id against the series id; a series
                // with several matching cards ends up with the flags of the last one.
                if (serie.getId().equals(cardView.getCvPreference())) {
                    serie.setCvPosition(cardView.getCvPosition());
                    serie.setPosition((int) cardView.getCvPosition());
                    serie.setCvFavorite(cardView.isCvFavorite());
                    serie.setCvView(cardView.isCvView());
                    // The recent flag mirrors the card's viewed flag.
                    serie.setRecent(cardView.isCvView());
                    try {
                        if (cardView.isCvView()) {
                            serie.setDateView(DateHelper.parse(cardView.getCvDateView()));
                        }
                    } catch (Exception e) {
                        // If the strict date parse throws, the lenient parse is tried on the same
                        // text.
                        serie.setDateView(DateHelper.parseLenient(cardView.getCvDateView()));
                    }
                    if (cardView.isCvView()) {
                        addToMap(recentViewTitle, serie, SerieCatalog.viewedSeries);
                    }
                }
            }
            if (serie.isNew()) {
                // New series go into the last-added list as a copy with a combined card title.
                addToMap(lastAddedTitle, copySerie(serie, true), SerieCatalog.viewedSeries);
            }
            List<String> localGenres = new ArrayList<>();
            for (String genre : serie.getGenres()) {
                // Genres are translated only when spanish is false. The untranslated name is
                // used otherwise.
                if (!spanish) {
                    genre = GenreTranslator.translate(genre, !spanish, genreArray);
                    serie.setGenre(genre);
                }
                localGenres.add(genre);
                // Genre and category are overwritten on each pass, so after the loop they hold the
                // series' last genre.
                serie.setCategory(genre);
                addToMap(genre, serie, SerieCatalog.genreSeries);
            }
            serie.setGenres(localGenres);
            // Null categories are replaced with an empty list so the loop below can iterate
            // without a null check.
            if (serie.getCategories() == null) {
                serie.setCategories(new ArrayList<>());
            }
            for (Category category : serie.getCategories()) {
                if (category.isStatus()) {
                    // Only categories with status true make rows. Their label is the Spanish or
                    // English description, and categoryNames keeps each label once, in first-seen
                    // order.
                    String description = spanish ?
                            category.getDescription() : category.getDescriptionEnglish();
                    if (!categoryNames.contains(description)) {
                        categoryNames.add(description);
                    }
                    // Category lists share viewedSeries with the recent and last-added lists, so a
                    // category whose label equals one of those titles merges into that list.
                    addToMap(description, serie, SerieCatalog.viewedSeries);
                }
            }
        }
        buildSections();
    }

    /**
     * Row order is: recently viewed (at most 10, by view date), last added, active categories in
     * categoryNames order, a header with a divider, then genres in alphabetical TreeMap order.
     */
    public final void buildSections() {
        resetRows();
        DetailCardPresenter infoPresenter = new DetailCardPresenter(CardType.CARD_INFO, listener);
        DetailCardPresenter defaultPresenter = new DetailCardPresenter(CardType.CARD_DEFAULT, listener);
        // The last-added row is sorted with this fixed order. loadSortOrder is called only
        // afterwards, and the category and genre rows use sortOrder and ascending as they stand
        // after that call.
        sortOrder = SortOrder.LAST_EPISODE;
        int rowIndex = addSection(recentViewTitle, infoPresenter, 0,
                new SerieComparator(SortOrder.DATE_VIEW, false), true, SerieCatalog.viewedSeries);
        rowIndex = addSection(lastAddedTitle, infoPresenter, rowIndex,
                new SerieComparator(sortOrder, false), false, SerieCatalog.viewedSeries);
        this.loadSortOrder();
        for (String genre : categoryNames) {
            rowIndex = addSection(genre, infoPresenter, rowIndex,
                    new SerieComparator(sortOrder, ascending), false, SerieCatalog.viewedSeries);
        }
        rowsAdapter.add(new SectionRow(new HeaderItem(context.getString(R.string.categories))));
        rowsAdapter.add(new DividerRow());
        // The TreeMap orders genre keys by String natural order, which is case-sensitive, so
        // "Zombie" sorts before "action".
        Map<String, List<Serie>> sortedGenres = new TreeMap<>(SerieCatalog.genreSeries);
        for (Map.Entry<String, List<Serie>> entry : sortedGenres.entrySet()) {
            rowIndex = addSection(entry.getKey(), defaultPresenter, rowIndex,
                    new SerieComparator(sortOrder, ascending), false, SerieCatalog.genreSeries);
        }
        // The rowIndex passed here is the number of list rows added; the section header and
        // divider are not counted.
        rowCallback.onRowBound(rowsAdapter, rowIndex);
    }

    public void fetchSeries() {
        try {
            ParentalSettings settings = new ParentalSettings(context);
            // Compares the stored int with the enum ordinal, so reordering ParentalMode changes
            // which profiles count as children.
            boolean isChildProfile = settings.getModeId() == ParentalSettings.ParentalMode.CHILDREN.ordinal();
            new SerieApi(context).loadSeries(isChildProfile, settings.isDominicanContent(),
                    new SerieApi.SerieFetchCallback() {
                @Override
                public void onSeriesLoaded(List<Serie> series, User user) {
                    if (!UserSession.handleUser(context, user, callback)) {
                        // Series are kept and processed only when UserSession.handleUser does not
                        // block the user.
                        allSeries = series;
                        processSeries(series);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // Load errors and messages reach rowCallback as text; an exception while
                    // starting the request is reported the same way.
                    rowCallback.onMessage(error.getMessage());
                }

                @Override
                public void onMessage(String message) {
                    rowCallback.onMessage(message);
                }
            });
        } catch (Exception exception) {
            rowCallback.onMessage(exception.getMessage());
        }
    }
}
