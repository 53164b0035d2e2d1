/*
 * Declares Room operations on OutreachRecordControlData: inserts that replace clashing rows,
 * deletes and updates of given objects, whole-table reads, lookups by dataType with either code or
 * id, and a full clear. Each read comes in two forms. The LiveData form is re-run by Room when the
 * table changes. The plain form blocks on the calling thread, which Room rejects on the main
 * thread unless main-thread queries are allowed.
 */
package org.alvedex.oikosoutreach.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;

@Dao
public interface OutreachRecordControlDataDao {

    @Insert (onConflict = OnConflictStrategy.REPLACE)
    void insert(OutreachRecordControlData... outreachRecordControlDatas);

    @Delete
    void delete(OutreachRecordControlData... outreachRecordControlDatas);

    /**
     * ABORT makes a constraint clash throw, which undoes the whole batch.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(OutreachRecordControlData... outreachRecordControlDatas);

    @Query("SELECT * from OutreachRecordControlData")
    LiveData<List<OutreachRecordControlData>> getLiveDataOutreachRecordControlData();

    @Query("SELECT * from OutreachRecordControlData")
    List<OutreachRecordControlData> getOutreachRecordControlData();

    @Query("SELECT * from OutreachRecordControlData WHERE dataType = :dataType AND code = :code")
    LiveData<OutreachRecordControlData> getLiveDataOutreachRecordControlDataByDataTypeAndCode(String dataType, String code);

    @Query("SELECT * from OutreachRecordControlData WHERE dataType = :dataType AND code = :code")
    OutreachRecordControlData getOutreachRecordControlDataByDataTypeAndCode(String dataType, String code);


    @Query("SELECT * from OutreachRecordControlData WHERE dataType = :dataType AND id = :id")
    LiveData<OutreachRecordControlData> getLiveDataOutreachRecordControlDataByDataTypeAndId(String dataType, Long id);

    @Query("SELECT * from OutreachRecordControlData WHERE dataType = :dataType AND id = :id")
    OutreachRecordControlData getOutreachRecordControlDataByDataTypeAndId(String dataType, Long id);

    /**
     * An unknown or null type yields an empty list, not null.
     */
    @Query("SELECT * from OutreachRecordControlData WHERE dataType = :type")
    List<OutreachRecordControlData> getOutreachRecordControlDataByType(String type);

    @Query("SELECT * from OutreachRecordControlData WHERE dataType = :type")
    LiveData<List<OutreachRecordControlData>> getLiveDataOutreachRecordControlDataByType(String type);

    @Query("DELETE FROM OutreachRecordControlData")
    void deleteAll();
}
