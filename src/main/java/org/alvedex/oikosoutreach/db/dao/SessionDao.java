/*
 * Declares Room operations on Session rows. insert returns the new row id and, under the default
 * ABORT strategy, throws on a key clash instead of replacing. getSessionsAndUsers returns a single
 * object from an unfiltered SELECT, so only the first session row is mapped.
 */
package org.alvedex.oikosoutreach.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.Session;
import org.alvedex.oikosoutreach.db.entities.SessionAndUser;

@Dao
public interface SessionDao {
    @Insert
    Long insert(Session session);

    @Query("select * from Session")
    List<Session> getSessions();

    @Delete
    void delete(Session... sessions);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(Session... sessions);

    @Query("SELECT * FROM Session")
    SessionAndUser getSessionsAndUsers();

    @Query("DELETE FROM Session")
    void deleteAll();
}
