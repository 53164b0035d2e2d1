/*
 * Declares the Room operations on the OutreachPartner table: an insert that replaces on conflict,
 * batch delete and update, clearing all rows, and lookups by parent outreach id and by partner id.
 */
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

import org.alvedex.oikosoutreach.db.entities.OutreachPartner;

@Dao
public interface OutreachPartnerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OutreachPartner outreachPartner);

    @Delete
    void delete(OutreachPartner... outreachPartner);

    @Update
    void update(OutreachPartner... outreachPartner);

    @Query("DELETE FROM OutreachPartner")
    void deleteAll();

    /**
     * Returns LiveData that reruns the query whenever the OutreachPartner table changes, so
     * callers observe the result instead of blocking; a null parent id matches no row because NULL
     * never equals anything in SQL.
     */
    @Nullable
    @Query("SELECT * from OutreachPartner WHERE parentOutreachId = :parentOutreachId")
    LiveData<List<OutreachPartner>> getByParentOutreachId(Long parentOutreachId);

    /**
     * Runs the query on the calling thread, which must not be the main thread. Returns null when
     * no partner has this id.
     */
    @Nullable
    @Query("SELECT * from OutreachPartner WHERE outreachPartnerId = :outreachPartnerId")
    OutreachPartner getByOutreachPartnerId(Long outreachPartnerId);

}
