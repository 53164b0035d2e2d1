package org.alvedex.oikosoutreach.db.dao;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachWithOutreachPartners;

@Dao
public interface OutreachDao {

    /**
     * REPLACE overwrites an existing Outreach with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Outreach outreach);

    @Delete
    void delete(Outreach... outreach);

    @Update
    void update(Outreach... outreach);

    @Query("DELETE FROM Outreach")
    void deleteAll();

    /**
     * Returns null when the table is empty. With several rows and no ORDER BY, which outreach
     * comes back is undefined.
     */
    @Nullable
    // Use Room Relational query relational mapping class to get associated OutreachPartners
    @Query("SELECT * FROM Outreach LIMIT 1")
    OutreachWithOutreachPartners getOutreachWithOutreachPartners();

    @Nullable
    // Use Room Relational query relational mapping class to get associated OutreachPartners
    @Query("SELECT * FROM Outreach")
    List<OutreachWithOutreachPartners> getOutreachesWithOutreachPartners();

    @Nullable
    // Use Room Relational query relational mapping class to get associated OutreachPartners
    @Query("SELECT * FROM Outreach")
    LiveData<List<OutreachWithOutreachPartners>> getLiveDataOutreachesWithOutreachPartners();

    /**
     * Sorting uses SQLite's default binary collation, so "Zeta" sorts before "alpha".
     */
    @Nullable
    @Query("SELECT * FROM Outreach ORDER BY outreachTitle ASC")
    LiveData<List<Outreach>> getLiveDataOutreachesAlphabetized();

    /**
     * Same ordering as the LiveData variant, but runs the query synchronously on the calling
     * thread.
     */
    @Nullable
    @Query("SELECT * FROM Outreach ORDER BY outreachTitle ASC")
    List<Outreach> getOutreachesAlphabetized();

    /**
     * Runs the query on the calling thread. Returns null when no outreach has this id; a null id
     * never matches.
     */
    @Nullable
    @Query("SELECT * from Outreach WHERE id = :outreachId")
    Outreach getByOutreachId(Long outreachId);

}
