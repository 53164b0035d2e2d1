/*
 * Repository over the session DAO that treats the first stored session as the current one; reads
 * run on the calling thread and writes are queued on the database write executor.
 */
package org.alvedex.oikosoutreach.repositories;

import android.app.Application;

import java.util.List;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.dao.SessionDao;
import org.alvedex.oikosoutreach.db.entities.Session;
import org.alvedex.oikosoutreach.db.entities.SessionAndUser;

public class SessionRepository {

    private SessionDao mSessionDao;

    public SessionRepository(Application application) {
        OikosOutreachDatabase db = OikosOutreachDatabase.getDatabase(application);
        mSessionDao = db.sessionDao();
    }

    /**
     * A null or empty list gives null; otherwise the first element wins, so the DAO query's order
     * decides which of several sessions is current.
     */
    public Session getCurrentSession() {
        List<Session> sessionList = mSessionDao.getSessions();
        if ( ((sessionList) != null) && (sessionList.size() != 0)) { // Return session if there is something there
            return sessionList.get(0);
        } else { // Otherwise return null
            return null;
        }
    }

    /**
     * Returns the DAO's single session-and-user pairing, read on the calling thread.
     */
    public SessionAndUser getCurrentSessionAndUser() {return mSessionDao.getSessionsAndUsers(); }

    public void insert(Session session) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> { mSessionDao.insert(session);} );
    }

    public void update(Session session) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> { mSessionDao.update(session);});
    }

    public void delete(Session session) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {mSessionDao.delete(session);});
    }

    public void deleteAll() {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> mSessionDao.deleteAll());
    }

}
