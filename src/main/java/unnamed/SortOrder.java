/*
 * Sort options, each with a fixed integer id; GetValue finds the option for an id by linear search
 * and gives YEAR for any unknown id, and IsEmpty is true only for YEAR.
 */
package unnamed;

public enum SortOrder {
    YEAR(0),
    LAST_ADDED(1),
    TITLE(2),
    LAST_EPISODE(3),
    DATE_VIEW(4);

    public int id;

    SortOrder(int id) {
        this.id = id;
    }

    public static SortOrder GetValue(int id) {
        SortOrder[] values = SortOrder.values();
        for(int i = 0; i < values.length; i++) {
            if(values[i].Compare(id)) return values[i];
        }

        return YEAR;
    }

    public boolean Compare(int id) {
        return this.id == id;
    }

    public int GetID() {
        return id;
    }

    public boolean IsEmpty() {
        return this.equals(SortOrder.YEAR);
    }
}
