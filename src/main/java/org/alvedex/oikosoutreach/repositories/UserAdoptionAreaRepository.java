/*
 * Repository over the adoption area DAO that exposes areas only as LiveData and queues every write
 * on the database write executor, so no method here blocks the caller.
 */
package org.alvedex.oikosoutreach.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.dao.UserAdoptionAreaDao;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;

public class UserAdoptionAreaRepository {
    private UserAdoptionAreaDao userAdoptionAreaDao;

    public UserAdoptionAreaRepository(Application application) {
        OikosOutreachDatabase db = OikosOutreachDatabase.getDatabase(application);
        userAdoptionAreaDao = db.userAdoptionAreaDao();
    }

    public LiveData<List<UserAdoptionArea>> getLiveDataUserAdoptionAreas() {return userAdoptionAreaDao.getLiveDataUserAdoptionAreas(); }
    /**
     * Observable lookup by id; its value is null while no row has that id.
     */
    public LiveData<UserAdoptionArea> getByUserAdoptionAreaId(Long userAdoptionAreaId) {return userAdoptionAreaDao.getByUserAdoptionAreaId(userAdoptionAreaId); }

    public void delete(UserAdoptionArea userAdoptionArea) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> userAdoptionAreaDao.delete(userAdoptionArea));
    }

    public void deleteAll() {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> userAdoptionAreaDao.deleteAll());
    }

    public void update(UserAdoptionArea userAdoptionArea) {
        // Returns before the update runs.
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> userAdoptionAreaDao.update(userAdoptionArea));
    }

    public void insert(UserAdoptionArea userAdoptionArea) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> userAdoptionAreaDao.insert(userAdoptionArea));
    }

    /**
     * Queues a separate insert per area, so a failure of one leaves the others in place and
     * observers may see the list arrive in steps.
     */
    public void insert(List<UserAdoptionArea> userAdoptionAreaList) {
        for (UserAdoptionArea userAdoptionArea : userAdoptionAreaList) {
            OikosOutreachDatabase.databaseWriteExecutor.execute(() -> userAdoptionAreaDao.insert(userAdoptionArea));
        }
    }
}
