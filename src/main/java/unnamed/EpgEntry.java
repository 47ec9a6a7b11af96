/*
 * A Room row for one programme, looked up by channel through an index; getAll in EpgguideDao_Impl
 * rebuilds each row through the constructor.
 */
package unnamed;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One programme of the stored TV guide (table epgguide of AppDatabase).
 */
@Entity(tableName = "epgguide", indices = {@Index("channel")})
public class EpgEntry {
    // Chosen by the caller and never generated, so entries that share a uid overwrite each other
    // on insert.
    @PrimaryKey
    public int uid;
    public String channel;
    public String title;
    // Start and stop are kept as text exactly as given, so the database does no date parsing or
    // ordering by time.
    public String start;
    public String stop;

    // Takes the columns in table order, matching the order getAll reads them from the cursor.
    public EpgEntry(int uid, String channel, String title, String start, String stop) {
        this.uid = uid;
        this.channel = channel;
        this.title = title;
        this.start = start;
        this.stop = stop;
    }

    public int getUid() {
        return uid;
    }

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }
}
