/*
 * Reads, replaces and clears the whole stored guide; inserting a row whose uid already exists
 * overwrites the old row.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EpgguideDao {

    @Query("SELECT * FROM epgguide")
    List<EpgEntry> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EpgEntry> entries);

    @Query("DELETE FROM epgguide")
    void deleteAll();
}
