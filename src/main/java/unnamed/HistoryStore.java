/*
 * Keeps a local "history" table of watched content in step with a remote history service. Reads go
 * through Database.query or Database.rawQuery and then readCards, which turns each cursor row into
 * a DetailCardView. Writes build ContentValues and call Database.insertOrUpdate keyed on the id
 * column. The finders return an empty list or a fresh DetailCardView rather than null when no row
 * matches. fetch and sync are the network paths: they use the Context given to the constructor,
 * and their Rx results are observed on the Android main thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garrilia.api.model.HistoryResponse;
import com.garrilia.api.service.HistoryService;
import com.garrilia.entity.DetailCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HistoryStore {

    /**
     * Projection for the Database.query calls; readCards looks columns up by these same names.
     */
    public static String[] columns = {"id", "mediaType",
            "date", "position", "view", "favorite", "preference"};


    public final List<DetailCardView> readCards(Cursor cursor) {
        List<DetailCardView> aux = new ArrayList<>();
        if (cursor != null) {
            try {
                // Rows are read from the first until isAfterLast, one card per row in cursor
                // order; a null cursor yields an empty list, and the catch rethrows unchanged.
                cursor.moveToFirst();
                DetailCardView card;
                while (!cursor.isAfterLast()) {
                    card = new DetailCardView();
                    card.setCvId(
                            CursorUtils.getString(cursor, "id"));
                    card.setCvView(
                            CursorUtils.getBoolean(cursor, "view"));
                    card.setCvPosition(
                            CursorUtils.getLong(cursor, "position"));
                    card.setCvFavorite(
                            CursorUtils.getBoolean(cursor, "favorite"));
                    card.setCvDateView(
                            CursorUtils.getString(cursor, "date"));
                    card.setCvPreference(
                            CursorUtils.getString(cursor, "preference"));
                    aux.add(card);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                throw e;
            }
        }
        return aux;
    }

    public List<DetailCardView> findByPreferenceAndMediaType(String preference, String mediaType) throws Exception {
        // String.valueOf turns a null argument into the text "null", so a null filter matches only
        // rows that store that text.
        Cursor cursor = Database.query(
                "history", columns, "preference = ? AND mediaType = ?",
                new String[]{String.valueOf(preference), String.valueOf(mediaType)});
        // No rows gives a new empty list instead of null.
        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }
        return readCards(cursor);
    }

    public List<DetailCardView> findLatestPerPreference(String mediaType, boolean favorite) throws Exception {
        // For each row, the subquery picks the id of the newest row (date compared as Unix
        // seconds) with the same preference and the given mediaType, limited to favorite = 1 when
        // favorite is true. Only rows that are that pick survive, group by leaves one per
        // preference, and the outer order puts the newest first.
        String query = "SELECT * FROM history as hist \n"
                + "WHERE id = (\n"
                + "\tSELECT id FROM HISTory WHERE mediaType=? and preference = hist.preference\n"
                + (favorite ? " and favorite = 1\n" : "")
                + "\torder by strftime('%s', date) desc\n"
                + "\tlimit 1\n"
                + ") \n"
                + "group by preference  \n"
                + "order by strftime('%s', date) desc";
        Cursor cursor = Database.rawQuery(query, new String[]{String.valueOf(mediaType)});
        if (cursor.getCount() <= 0) {
            return new ArrayList<DetailCardView>();
        }
        return readCards(cursor);
    }

    public void resetViewAndFavorite() throws StorageException {
        Database.delete(
                "history",
                "view=? and favorite=?",
                new String[]{String.valueOf(0), String.valueOf(0)});
    }

    public void deleteById(String id) throws Exception {
        // A null or empty id throws here rather than reaching the delete.
        if (id == null || id.isEmpty()) {
            throw new Exception("Not ID");
        }
        Database.delete(
                "history",
                "id=?",
                new String[]{id});
    }

    /**
     * Guarda un historial
     */
    public boolean save(HistoryResponse historial) throws Exception {
        boolean exito;
        String id = historial.getId();
        // An empty id writes nothing and returns false; otherwise the result is what
        // insertOrUpdate reports for the row matching id.
        if (id.equals("")) {
            exito = false;
        } else {
            // Puts all seven columns, unlike updateHistory, which leaves view and position out.
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("mediaType", historial.getMediaType());
            values.put("date", historial.getDate());
            values.put("position", historial.getPosition());
            values.put("view", historial.isView());
            values.put("favorite", historial.isFavorite());
            values.put("preference", historial.getPreference());
            exito = Database.insertOrUpdate("history", values,
                    "id=?",
                    new String[]{id});
        }

        return exito;
    }

    /**
     * Marca cada registro como visto y lo guarda
     */
    public boolean markAllAsViewed(List<HistoryResponse> historial) throws Exception {

        // Sets view on the caller's own objects before saving. The result of each save is not
        // checked, so true only means no exception was thrown.
        for (HistoryResponse h : historial) {
            h.setView(true);
            save(h);
        }

        return true;
    }


    /**
     * Elimina todos los registros historial
     */
    public void deleteAll() throws Exception {
        Database.delete("history", null, null);
    }

    /**
     * Actualiza el estado de un item
     */
    public void updateHistory(HistoryResponse item) throws Exception {
        String id = item.getId();
        // An empty id does nothing. preference is put only when it is non-null and non-empty, so a
        // blank value is never part of the write.
        if (!id.equals("")) {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("mediaType", item.getMediaType());
            values.put("favorite", item.isFavorite());
            values.put("date", item.getDate());
            if (item.getPreference() != null) {
                if (!item.getPreference().isEmpty())
                    values.put("preference", item.getPreference());
            }

            Database.insertOrUpdate("history", values,
                    "id=?",
                    new String[]{id});
        }

    }

    public boolean resetProgress(String id) throws Exception {
        boolean exito;
        if (id.equals("")) {
            exito = false;
        } else {
            // Writes only view false and position 0 for this id, and for a show's episodes (preference = id).
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("view", false);
            values.put("position", 0L);
            exito = Database.insertOrUpdate("history", values,
                    "id=?",
                    new String[]{id});
            // Rows whose preference equals this id are reset by recursive calls, which in turn
            // reach rows pointing at those ids; id<>? keeps a row whose preference is its own id
            // from recursing on itself. The return value reflects only this id's write.
            for (DetailCardView episode : readCards(Database.rawQuery(
                    "SELECT * FROM history WHERE preference=? AND id<>?", new String[]{id, id})))
                resetProgress(episode.getCvId());
        }

        return exito;
    }

    /**
     * Obtiene un item historial
     */
    public DetailCardView findById(String id) throws Exception {
        String filter = "id = ?";

        Cursor cursor = Database.query(
                "history", columns, filter, new String[]{String.valueOf(id)});
        // No match gives a fresh DetailCardView; with several rows only the first is used.
        if (cursor.getCount() <= 0) {
            return new DetailCardView();
        }

        return readCards(cursor).get(0);
    }

    public List<DetailCardView> findByMediaType(String mediaType) throws Exception {
        // Same filter as listByMediaType, but ordered newest date first; listByMediaType has no
        // ORDER BY.
        Cursor cursor = Database.rawQuery(
                "SELECT * FROM history WHERE mediaType=? order by strftime('%s', date) desc",
                new String[]{String.valueOf(mediaType)});
        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }
        return readCards(cursor);
    }

    public List<DetailCardView> listByMediaType(String mediaType) throws Exception {
        String queryString = "mediaType = ?";

        Cursor cursor = Database.query("history",
                columns,
                queryString,
                new String[]{String.valueOf(mediaType)});
        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }
        return readCards(cursor);
    }

    /**
     * Obtiene el último registro del historial para una preferencia
     */
    public DetailCardView findLatestByPreference(String preference) throws Exception {
        Cursor cursor = Database.rawQuery(
                "SELECT * FROM history where preference=?\n" +
                        "order by strftime('%s', date) desc\n" +
                        "limit 1", new String[]{String.valueOf(preference)});
        if (cursor.getCount() <= 0) {
            return new DetailCardView();
        }
        return readCards(cursor).get(0);
    }

    /**
     * fetch and sync pass this to ServiceBuilder and UserPreferences; the no-argument constructor
     * leaves it null.
     */
    public Context context;

    public HistoryStore() {
    }

    public HistoryStore(Context context) {
        this.context = context;
    }

    /**
     * Start-up tidy-up: rows that are neither viewed nor favorite carry nothing and are dropped.
     */
    public void init() throws Exception {
        resetViewAndFavorite();
    }

    /**
     * Brings the user's server history onto the device (every entry marked viewed), then the
     * favorites; each step sets its flag in the user preferences. Results arrive on the main thread.
     */
    public void fetch(String userId, final Callback callback) {
        try {
            HistoryService service = new ServiceBuilder(context).create(HistoryService.class);
            // The request runs on the io scheduler, and the handling below, including the
            // markAllAsViewed writes, runs on the main thread.
            service.getByUser(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        // An exception thrown in this lambda reaches callback::onError through
                        // RxJava. The history flag is saved before favorites load, and
                        // callback.onSuccess fires only when FavoriteSyncer reports success.
                        markAllAsViewed(list);
                        UserPreferences preferences = new UserPreferences(context);
                        preferences.setHistory(true);
                        preferences.saveToPreferences();
                        new FavoriteSyncer(context).loadFavorites(null, new FavoriteSyncer.SyncCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onError(Throwable error) {
                                callback.onError(error);
                            }
                        });
                    }, callback::onError);
        } catch (Exception e) {
            // Catches failures while building the service or subscribing, which happen on the
            // calling thread.
            callback.onError(e);
        }
    }

    /**
     * Clears the watched mark and position of one content id here, then on the server; callback may be null.
     */
    public void sync(final String id, final Callback callback) {
        try {
            // The local reset runs before the server call and is not undone if that call fails.
            resetProgress(id);
            HistoryService service = new ServiceBuilder(context).create(HistoryService.class);
            service.desableStatus(new UserPreferences(context).getUser().getId(), id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (callback != null) callback.onSuccess();
                    }, error -> {
                        if (callback != null) callback.onError(error);
                    });
        } catch (Exception e) {
            if (callback != null) callback.onError(e);
        }
    }

    public DetailCardView getCard(String id) throws Exception {
        return findById(id);
    }

    public List<DetailCardView> getCards(String mediaType) throws Exception {
        // Unordered, because it comes from listByMediaType; findByMediaType gives newest first.
        return listByMediaType(mediaType);
    }

    public DetailCardView findMovie(String id) throws Exception {
        return findById(id);
    }

    /**
     * The newest episode entry of the show (episode rows keep the show id as preference).
     */
    public DetailCardView findShow(String serieId) throws Exception {
        return findLatestByPreference(serieId);
    }

    /**
     * Keeps the preference already stored for the id.
     */
    public boolean save(String id, String mediaType, Long position, boolean view, boolean favorite) throws Exception {
        return save(id, mediaType, position, view, favorite, findById(id).getCvPreference());
    }

    public boolean save(String id, String mediaType, Long position, boolean view, boolean favorite,
                        String preference) throws Exception {
        // Every save through these overloads stamps date with now(), so the row becomes the newest
        // for date-ordered queries.
        return save(new HistoryResponse(id, mediaType, now(), position, view, favorite, preference));
    }

    /**
     * Marks the id as just used, keeping its favorite flag; an id not stored yet is added only when
     * saveIfNew. Failures give false.
     */
    public boolean record(String id, String mediaType, long position, boolean view, boolean saveIfNew) {
        try {
            DetailCardView card = findById(id);
            // findById signals a missing row with an empty id on the returned card. Favorite and
            // preference come from the stored card, while position and view take the arguments.
            if (card.getCvId().isEmpty() && !saveIfNew) return false;
            return save(id, mediaType, position, view, card.isCvFavorite(), card.getCvPreference());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void remove(String id) throws Exception {
        deleteById(id);
    }

    public static String now() {
        // UTC ISO-8601 with milliseconds and a literal Z; Locale.US keeps the digits ASCII. A new
        // formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Result hook for fetch and sync; it reports the outcome as either success or an error.
     */
    public interface Callback {
        void onSuccess();

        void onError(Throwable error);
    }
}
