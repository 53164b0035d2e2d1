/*
 * Declares Room operations on RecommendedAppVersion rows: a replacing insert of one object,
 * deletion of given objects by primary key, and a clear of the whole table.
 */
package org.alvedex.oikosoutreach.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import org.alvedex.oikosoutreach.db.entities.RecommendedAppVersion;

@Dao
public interface RecommendedAppVersionDao {
    @Insert (onConflict = OnConflictStrategy.REPLACE)
    void insert(RecommendedAppVersion recommendedAppVersion);

    @Delete
    void delete(RecommendedAppVersion... recommendedAppVersion);

    @Query("DELETE FROM RecommendedAppVersion")
    void deleteAll();
}
