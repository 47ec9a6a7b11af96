/*
 * Orders series by the field selected in SortOrder, using each field's own compareTo. Descending
 * order is obtained by swapping the two arguments before comparing.
 */
package unnamed;

import com.garrilia.entity.Serie;

import java.util.Comparator;

public class SerieComparator implements Comparator<Serie> {

    public SortOrder sortOrder;
    public boolean ascending;

    public SerieComparator(SortOrder sortOrder, boolean ascending) {
        this.sortOrder = sortOrder;
        this.ascending = ascending;
    }

    @Override
    public int compare(Serie s1, Serie s2) {
        // Swapping rather than negating the result keeps one comparison per field for both
        // directions.
        if (!ascending) {
            Serie swap = s1;
            s1 = s2;
            s2 = swap;
        }
        switch (sortOrder) {
            case TITLE:
                return s1.getTitle().compareTo(s2.getTitle());
            case LAST_ADDED:
                return s1.getDateCreate().compareTo(s2.getDateCreate());
            case LAST_EPISODE:
                return s1.getLastEpisodeDate().compareTo(s2.getLastEpisodeDate());
            case DATE_VIEW:
                return s1.getDateView().compareTo(s2.getDateView());
            // Any other sort order compares by year.
            default:
                return s1.getYear().compareTo(s2.getYear());
        }
    }
}
