/*
 * Builds a new list of Discover entries whose title, genre, release text or actors contain the
 * keyword, ignoring case; a null input list yields an empty list.
 */
package unnamed;

import com.garrilia.entity.Discover;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiscoverFilter {
    public static List<Discover> filterDiscovers(List<Discover> discovers,String keyword) {
        List<Discover> filterList = new ArrayList<>();
        if(discovers==null) return filterList;
        for(Discover discover:discovers) {
            // Title, genre and released are dereferenced unchecked, while && binds tighter than
            // ||, so the null check guards only the actors test.
            if (discover.getCvTitle().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH)) ||
                    discover.getGenre().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH)) ||
                    discover.getReleased().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH)) ||
                    discover.getActors()!=null&&discover.getActors().toLowerCase().contains(keyword.toLowerCase())) {
                // Equal entries are added once, found by a linear scan of the result.
                if (!filterList.contains(discover))
                    filterList.add(discover);
            }
        }
        return filterList;
    }
}
