/*
 * Repository over the outreach DAO that builds one alphabetized LiveData list at construction and
 * serves it to every caller, alongside direct reads of single outreaches and of outreaches with
 * their partners. Writes go through the database write executor, and deleteByOutreachId first
 * reads on the caller's thread before it queues the delete.
 */
package org.alvedex.oikosoutreach.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.dao.OutreachDao;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachWithOutreachPartners;

public class OutreachRepository {

    private OutreachDao mOutreachDao;
    /**
     * Created once per repository, so all callers of this instance share the same observable
     * query.
     */
    private LiveData<List<Outreach>> mAllOutreaches;

    public OutreachRepository(Application application) {
        OikosOutreachDatabase db = OikosOutreachDatabase.getDatabase(application);
        mOutreachDao = db.outreachDao();
        mAllOutreaches = mOutreachDao.getLiveDataOutreachesAlphabetized();
    }

    public LiveData<List<Outreach>> getLiveDataAllOutreaches() { return mAllOutreaches;}

    /**
     * Returns the LiveData's current value, which stays null until that LiveData has been observed
     * and loaded, so this call does not query the database itself.
     */
    public List<Outreach> getAllOutreaches() { return (mAllOutreaches.getValue()); }

    /* Reads the database on the calling thread, so it must not be called on the main thread. */
    public Outreach getByOutreachId(Long id) {
        return mOutreachDao.getByOutreachId(id);
    }

    public LiveData<List<OutreachWithOutreachPartners>> getLiveDataOutreachWithOutreachPartners() {
        return mOutreachDao.getLiveDataOutreachesWithOutreachPartners();
    }

    public List<OutreachWithOutreachPartners> getOutreachesWithOutreachPartners() {
        return mOutreachDao.getOutreachesWithOutreachPartners();
    }

    /**
     * Returns a single pairing; the DAO query decides which outreach is chosen.
     */
    public OutreachWithOutreachPartners getOutreachWithOutreachPartners() {
        return mOutreachDao.getOutreachWithOutreachPartners();
    }

    public void update (Outreach outreach) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mOutreachDao.update(outreach);
        });
    }

    public void insert (Outreach outreach) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mOutreachDao.insert(outreach);
        });
    }

    public void delete (Outreach outreach) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> mOutreachDao.delete(outreach));
    }

    /**
     * The lookup goes through getByOutreachId, so when no outreach has this id nothing is deleted
     * and no error is raised.
     */
    public void deleteByOutreachId(Long outreachId) {
        // Blocking lookup, so this method must also run off the main thread.
        Outreach outreach = getByOutreachId(outreachId);
        if (outreach != null) {
            OikosOutreachDatabase.databaseWriteExecutor.execute(() -> mOutreachDao.delete(outreach));
        }
    }
}
