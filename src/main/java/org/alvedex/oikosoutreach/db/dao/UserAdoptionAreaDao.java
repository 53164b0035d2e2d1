package org.alvedex.oikosoutreach.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;

@Dao
public interface UserAdoptionAreaDao {
    /**
     * REPLACE overwrites an area with the same id, so the server's list can be stored again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserAdoptionArea userAdoptionArea);

    @Delete
    void delete(UserAdoptionArea... userAdoptionAreas);

    @Update
    void update(UserAdoptionArea... userAdoptionAreas);

    @Query("DELETE FROM UserAdoptionArea")
    void deleteAll();

    /**
     * Newest first.
     */
    @Query("SELECT * from UserAdoptionArea ORDER BY timeCreated DESC")
    LiveData<List<UserAdoptionArea>> getLiveDataUserAdoptionAreas();

    /**
     * Emits null while no area has this id.
     */
    @Query("SELECT * from UserAdoptionArea WHERE userAdoptionAreaId = :userAdoptionAreaId")
    LiveData<UserAdoptionArea> getByUserAdoptionAreaId(Long userAdoptionAreaId);
}
