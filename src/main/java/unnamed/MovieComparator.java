/*
 * Orders Movie objects by the field a SortOrder selects (title, year, creation date or view date),
 * swapping the operands of compareTo to reverse the order when ascending is false. Both fields are
 * public, so a caller may switch the sort between uses.
 */
package unnamed;

import com.garrilia.entity.Movie;

import java.util.Comparator;

public class MovieComparator implements Comparator<Movie> {

    public SortOrder sortOrder;
    public boolean ascending;

    public MovieComparator(SortOrder sortOrder, boolean ascending){
        this.ascending = ascending;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Movie m1, Movie m2) {
        // Each case calls compareTo on the left movie's getter result, so a null value there
        // throws NullPointerException.
        switch (sortOrder){
            case TITLE:
                if(ascending)
                    return m1.getTitle().compareTo(m2.getTitle());
                else
                    return m2.getTitle().compareTo(m1.getTitle());

            case YEAR:
                if(ascending)
                    return m1.getYear().compareTo(m2.getYear());
                else
                    return m2.getYear().compareTo(m1.getYear());

            case LAST_ADDED:
                if(ascending)
                    return m1.getDateCreate().compareTo(m2.getDateCreate());
                else
                    return m2.getDateCreate().compareTo(m1.getDateCreate());

            case DATE_VIEW:
                if(ascending)
                    return m1.getDateView().compareTo(m2.getDateView());
                else
                    return m2.getDateView().compareTo(m1.getDateView());

            // Any other SortOrder value sorts by year ascending and ignores the ascending flag.
            default:
                return m1.getYear().compareTo(m2.getYear());
        }
   }
}
