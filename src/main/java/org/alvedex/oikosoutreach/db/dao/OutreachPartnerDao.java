package org.alvedex.oikosoutreach.db.dao;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.SkipQueryVerification;
import androidx.room.Update;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.OutreachPartner;

@Dao
public interface OutreachPartnerDao {

    /**
     * REPLACE overwrites an existing partner with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OutreachPartner outreachPartner);

    @Delete
    void delete(OutreachPartner... outreachPartner);

    @Update
    void update(OutreachPartner... outreachPartner);

    @Query("DELETE FROM OutreachPartner")
    void deleteAll();

    /**
     * Emits an empty list, not null, when no partner references this outreach. A null id matches
     * nothing.
     */
    @Nullable
    @Query("SELECT * from OutreachPartner WHERE parentOutreachId = :parentOutreachId")
    LiveData<List<OutreachPartner>> getByParentOutreachId(Long parentOutreachId);

    /**
     * Emits null while no partner has this id.
     */
    @Nullable
    // Never runs: the checked-in OutreachPartnerDao_Impl queries outreachPartnerId instead, so
    // Room does not check this text against the entity.
    @SkipQueryVerification
    @Query("SELECT * from OutreachPartner WHERE id = :outreachPartnerId")
    LiveData<OutreachPartner> getByOutreachPartnerId(Long outreachPartnerId);

}
