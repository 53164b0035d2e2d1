package org.alvedex.oikosoutreach.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;

@Dao
public interface UserDao {

    // Returns all user rows in the database.
    @Query("SELECT * from user")
    LiveData<List<User>> getAllUsers();

    /**
     * Runs the query on the calling thread. Returns null when no row has this id. A null userId
     * also gives null, because "= NULL" never matches.
     */
    @Query("SELECT * from user where userId = :userId limit 1")
    User getByUserId(Long userId);

    //This should be the current logged in user.
    @Query("SELECT * from user LIMIT 1")
    User getCurrentUser();

    //This should be the current logged in user.
    @Query("SELECT * from user LIMIT 1")
    LiveData<User> getLiveDataCurrentUser();

    //This should be the current logged in user.
    @Transaction
    @Query("SELECT * FROM user LIMIT 1")
    UserWithOutreaches getUserWithOutreaches();

    //This should be the current logged in user.
    @Transaction
    @Query("SELECT * FROM user LIMIT 1")
    LiveData<UserWithOutreaches> getLiveDataUserWithOutreaches();

    /**
     * REPLACE deletes any conflicting row before the insert, so it also works as an upsert.
     */
    @Insert(onConflict = REPLACE)
    void insert(User person);

    /**
     * A constraint violation throws, and none of the given users are updated.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(User... person);

    @Delete
    void delete(User... person);

    /**
     * This removes every user row, including the one the LIMIT 1 queries treat as the current
     * user.
     */
    @Query("DELETE FROM user")
    void deleteAll();
}
