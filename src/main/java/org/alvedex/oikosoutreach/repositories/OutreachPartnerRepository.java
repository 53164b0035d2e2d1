/*
 * Thin layer between callers and the outreach partner DAO. Reads return the DAO's result directly,
 * while every write is queued on the database's write executor and returns before it runs. A read
 * issued right after a write may therefore not see it yet.
 */
package org.alvedex.oikosoutreach.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.dao.OutreachPartnerDao;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;

public class OutreachPartnerRepository {

    private OutreachPartnerDao mOutreachPartnerDao;

    /**
     * Takes the DAO once from the database returned by getDatabase, and each method reuses it.
     */
    public OutreachPartnerRepository(Application application) {
        OikosOutreachDatabase db = OikosOutreachDatabase.getDatabase(application);
        mOutreachPartnerDao = db.outreachPartnerDao();
    }

    /**
     * Reads the database on the calling thread, so it must not be called on the main thread.
     */
    public OutreachPartner getByOutreachPartnerId(Long id) {
        return mOutreachPartnerDao.getByOutreachPartnerId(id);
    }

    /**
     * LiveData from the DAO, for observing the partners of one outreach rather than reading them
     * once.
     */
    public LiveData<List<OutreachPartner>> getByParentOutreachId(Long parentOutreachId) {
        return mOutreachPartnerDao.getByParentOutreachId(parentOutreachId);
    }

    public void update(OutreachPartner outreachPartner) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(()->{
            mOutreachPartnerDao.update(outreachPartner);
        });
    }

    public void insert(OutreachPartner outreachPartner) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mOutreachPartnerDao.insert(outreachPartner);
        });
    }

    public void delete(OutreachPartner outreachPartner) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(()->{
            mOutreachPartnerDao.delete(outreachPartner);
        });
    }

    public void deleteAll() {
        OikosOutreachDatabase.databaseWriteExecutor.execute(()->{
            mOutreachPartnerDao.deleteAll();
        });
    }
}
