package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.garrilia.api.model.HistoryResponse;
import com.garrilia.entity.DetailCardView;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore {

    /**
     * readCards looks each column up by these names.
     */
    public static String[] columns = {"id", "mediaType",
            "date", "position", "view", "favorite", "preference"};


    /**
     * A null cursor gives an empty list.
     */
    public final List<DetailCardView> readCards(Cursor cursor) {
        List<DetailCardView> aux = new ArrayList<>();
        if (cursor != null) {
            try {
                // On an empty cursor isAfterLast is true, so the loop never runs.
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
        Cursor cursor = DatabaseManager.query(
                "history", columns, "preference = ? AND mediaType = ?",
                new String[]{String.valueOf(preference), String.valueOf(mediaType)});
        // No rows returns a new empty list without reading the cursor.
        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }
        return readCards(cursor);
    }

    public List<DetailCardView> findLatestPerPreference(String mediaType, boolean favorite) throws Exception {
        // For each preference, keeps the row with the newest date, optionally only favorites, then
        // orders those rows newest first. strftime('%s') compares dates as Unix seconds rather
        // than text. SQLite table names are case-insensitive, so HISTory is the same table.
        String query = "SELECT * FROM history as hist \n"
                + "WHERE id = (\n"
                + "\tSELECT id FROM HISTory WHERE mediaType=? and preference = hist.preference\n"
                + (favorite ? " and favorite = 1\n" : "")
                + "\torder by strftime('%s', date) desc\n"
                + "\tlimit 1\n"
                + ") \n"
                + "group by preference  \n"
                + "order by strftime('%s', date) desc";
        Cursor cursor = DatabaseManager.rawQuery(query, new String[]{String.valueOf(mediaType)});
        if (cursor.getCount() <= 0) {
            return new ArrayList<DetailCardView>();
        }
        return readCards(cursor);
    }

    /**
     * Deletes rows whose view and favorite are both 0.
     */
    public void resetViewAndFavorite() throws StorageException {
        DatabaseManager.delete(
                "history",
                "view=? and favorite=?",
                new String[]{String.valueOf(0), String.valueOf(0)});
    }

    public void deleteById(String id) throws Exception {
        // A null or empty id throws before the database is touched.
        if (id == null || id.isEmpty()) {
            throw new Exception("Not ID");
        }
        DatabaseManager.delete(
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
        // An empty id saves nothing and returns false. A null id throws NullPointerException.
        if (id.equals("")) {
            exito = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("mediaType", historial.getMediaType());
            values.put("date", historial.getDate());
            values.put("position", historial.getPosition());
            values.put("view", historial.isView());
            values.put("favorite", historial.isFavorite());
            values.put("preference", historial.getPreference());
            exito = DatabaseManager.insertOrUpdate("history", values,
                    "id=?",
                    new String[]{id});
        }

        return exito;
    }

    /**
     * Marca cada registro como visto y lo guarda
     */
    public boolean markAllAsViewed(List<HistoryResponse> historial) throws Exception {

        // Mutates the caller's items and returns true whatever each save returns.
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
        DatabaseManager.delete("history", null, null);
    }

    /**
     * Actualiza el estado de un item
     */
    public void updateHistory(HistoryResponse item) throws Exception {
        String id = item.getId();
        if (!id.equals("")) {
            // Unlike save, view and position are not written. A null or empty preference is left
            // out.
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("mediaType", item.getMediaType());
            values.put("favorite", item.isFavorite());
            values.put("date", item.getDate());
            if (item.getPreference() != null) {
                if (!item.getPreference().isEmpty())
                    values.put("preference", item.getPreference());
            }

            DatabaseManager.insertOrUpdate("history", values,
                    "id=?",
                    new String[]{id});
        }

    }

    public boolean resetProgress(String id) throws Exception {
        boolean exito;
        if (id.equals("")) {
            exito = false;
        } else {
            // Writes only view false and position 0 for this id.
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("view", false);
            values.put("position", 0L);
            exito = DatabaseManager.insertOrUpdate("history", values,
                    "id=?",
                    new String[]{id});
        }

        return exito;
    }

    /**
     * Obtiene un item historial
     */
    public DetailCardView findById(String id) throws Exception {
        String filter = "id = ?";

        Cursor cursor = DatabaseManager.query(
                "history", columns, filter, new String[]{String.valueOf(id)});
        // No match returns an empty DetailCardView, not null.
        if (cursor.getCount() <= 0) {
            return new DetailCardView();
        }

        // Only the first row is used.
        return readCards(cursor).get(0);
    }

    public List<DetailCardView> findByMediaType(String mediaType) throws Exception {
        // Same filter as listByMediaType, but ordered newest date first. listByMediaType sets no
        // order.
        Cursor cursor = DatabaseManager.rawQuery(
                "SELECT * FROM history WHERE mediaType=? order by strftime('%s', date) desc",
                new String[]{String.valueOf(mediaType)});
        if (cursor.getCount() <= 0) {
            return new ArrayList<>();
        }
        return readCards(cursor);
    }

    public List<DetailCardView> listByMediaType(String mediaType) throws Exception {
        String queryString = "mediaType = ?";

        Cursor cursor = DatabaseManager.query("history",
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
    public DetailCardView findLatestByPreference(String idUser) throws Exception {
        // The argument is matched against preference. Returns the newest row by date, or an empty
        // DetailCardView.
        Cursor cursor = DatabaseManager.rawQuery(
                "SELECT * FROM history where preference=?\n" +
                        "order by strftime('%s', date) desc\n" +
                        "limit 1", new String[]{String.valueOf(idUser)});
        if (cursor.getCount() <= 0) {
            return new DetailCardView();
        }
        return readCards(cursor).get(0);
    }
}
