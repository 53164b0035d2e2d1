/*
 * Declares the operations on the CachedRequest table: a single-row insert that replaces on
 * conflict, batch delete and update matched by id, clearing the table, a full read, and an
 * observable lookup by object id and request action.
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

import org.alvedex.oikosoutreach.db.entities.CachedRequest;

@Dao
public interface CachedRequestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CachedRequest cachedRequest);

    @Delete
    void delete(CachedRequest... cachedRequest);

    @Update
    void update(CachedRequest... cachedRequest);

    @Query("DELETE FROM CachedRequest")
    void deleteAll();

    @Query("SELECT * from CachedRequest")
    List<CachedRequest> getCachedRequests();

    /**
     * A null argument matches no row, since SQL equality with NULL is never true.
     */
    @Query("SELECT * from CachedRequest WHERE objectId = :objectId AND requestAction = :requestAction")
    LiveData<CachedRequest> getByObjectIdAndRequestAction(String objectId, String requestAction);
}
