package unnamed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Documentary;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CardViewUpdater {

    /**
     * Appends one row headed by tag. It holds every cached documentary whose category key occurs
     * in the card's category text, except those with the card's own title. Nothing is added if
     * details, rowsAdapter or the cache is null, or if nothing matches.
     */
    public static void updateCards(Context context, String tag,
                                   DetailCardView details,
                                   ArrayObjectAdapter rowsAdapter) throws Exception {
        if (details == null) {
            return;
        }
        if (rowsAdapter == null) {
            return;
        }
        if (DocumentaryCache.getDocumentaries() == null) {
            return;
        }

        ArrayObjectAdapter documentaryCollection = new ArrayObjectAdapter(new DetailCardPresenter());
        // Copied into a TreeMap, so categories are visited in sorted key order.
        Map<String, List<Documentary>> documentaries =
                new TreeMap<>(DocumentaryCache.getDocumentaries());
        Iterator it = documentaries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();

            // contains is a substring match on the category text.
            if (details.getCvCategory().contains((CharSequence) pair.getKey())) {

                List<Documentary> documentaryList = (List<Documentary>) pair.getValue();
                for (int i = 0; i < documentaryList.size(); i++) {
                    if (!(details.getCvTitle().equals(documentaryList.get(i).getCvTitle()))) {
                        HistoryStore historyStore = new HistoryStore(context);
                        // The view is set on the cached documentary object itself.
                        documentaryList.get(i).
                                setCvView(historyStore.getCard(documentaryList
                                        .get(i).getId()).isCvView());
                        documentaryCollection.add(documentaryList.get(i));
                    }
                }
            }
        }
        // Añado los datos relacionados
        if (documentaryCollection.size() > 0) {
            HeaderItem headerItem;
            headerItem = new HeaderItem(0L, tag);
            ListRow row = new ListRow(headerItem, documentaryCollection);
            rowsAdapter.add(row);
        }
    }
}
