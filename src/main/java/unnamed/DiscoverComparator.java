/*
 * Orders Discover entries by title, release value or creation date, reversing each comparison when
 * ascending is false; both fields are public, so one comparator's order can be changed between
 * sorts.
 */
package unnamed;

import com.garrilia.entity.Discover;

import java.util.Comparator;

public class DiscoverComparator implements Comparator<Discover> {
    public boolean ascending;
    public SortOrder sortingOrder;
    public DiscoverComparator(SortOrder sortingOrder, boolean ascending){
        this.ascending = ascending;
        this.sortingOrder = sortingOrder;
    }
    @Override
    public int compare(Discover first, Discover second) {
        switch (sortingOrder){
            case TITLE:
                return ascending? first.getTitle().compareTo(second.getTitle()) : second.getTitle().compareTo(first.getTitle());
            case YEAR:
                return ascending?first.getReleased().compareTo(second.getReleased()) : second.getReleased().compareTo(first.getReleased());
            case LAST_ADDED:
                return ascending?first.getDateCreate().compareTo(second.getDateCreate()) : second.getDateCreate().compareTo(first.getDateCreate());
            default:
                // Any other SortOrder compares release values ascending and ignores the ascending
                // flag; a null sortingOrder throws NullPointerException at the switch.
                return first.getReleased().compareTo(second.getReleased());
        }
    }
}
