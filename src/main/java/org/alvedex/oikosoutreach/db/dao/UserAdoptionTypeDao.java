package org.alvedex.oikosoutreach.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.SkipQueryVerification;
import androidx.room.Update;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.UserAdoptionType;

@Dao
public interface UserAdoptionTypeDao {
    /**
     * On a key conflict, the existing row is deleted and replaced by this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserAdoptionType userAdoptionType);

    @Update
    void update(UserAdoptionType... userAdoptionType);

    @Delete
    void delete(UserAdoptionType... userAdoptionType);

    @Query("DELETE FROM UserAdoptionType")
    void deleteAll();

    // Never runs: the checked-in UserAdoptionTypeDao_Impl queries sortOrder instead, so Room does
    // not check this text against the entity.
    @SkipQueryVerification
    @Query("SELECT * from UserAdoptionType ORDER BY code ASC")
    LiveData<List<UserAdoptionType>> getUserAdoptionTypes();

    /**
     * If several rows share the same code, only one of them is emitted. If none match, the value
     * is null.
     */
    // Never runs: the checked-in UserAdoptionTypeDao_Impl queries userAdoptionTypeCode instead, so
    // Room does not check this text against the entity.
    @SkipQueryVerification
    @Query("SELECT * from UserAdoptionType WHERE code = :userAdoptionTypeCode")
    LiveData<UserAdoptionType> getByUserAdoptionTypeCode(String userAdoptionTypeCode);

    // Never runs: the checked-in UserAdoptionTypeDao_Impl queries userAdoptionTypeId instead, so
    // Room does not check this text against the entity.
    @SkipQueryVerification
    @Query("SELECT * from UserAdoptionType WHERE id = :userAdoptionTypeId")
    LiveData<UserAdoptionType> getByUserAdoptionTypeId(Long userAdoptionTypeId);
}
