package org.alvedex.oikosoutreach.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.dao.UserAdoptionTypeDao;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionType;

/*
    This class abstracts access to multiple data sources. Repository modules are responsible
    for handling data operations. They provide a clean API to the rest of the app.
  */
public class UserAdoptionTypeRepository {

    /*
     * Dao used to work with Room
     */
    private UserAdoptionTypeDao userAdoptionTypeDao;

    /*
     * Initialize database object Dao objects
     */
    public UserAdoptionTypeRepository(Application application) {
        // The Dao is fetched once here and reused by every read and write in this repository.
        OikosOutreachDatabase db = OikosOutreachDatabase.getDatabase(application);
        userAdoptionTypeDao = db.userAdoptionTypeDao();

    }

    /* Gets listing of all user Adoption Types */
    public LiveData<List<UserAdoptionType>> getLiveDataUserAdoptionTypes() {
        // Reads return LiveData straight away on the caller's thread; only writes are handed to
        // the executor.
        return userAdoptionTypeDao.getUserAdoptionTypes();
    }

    /* Gets a specific user Adoption Type record */
    public LiveData<UserAdoptionType> getByUserAdoptionTypeId(Long userAdoptionTypeId) {
        return userAdoptionTypeDao.getByUserAdoptionTypeId(userAdoptionTypeId);
    }

    /* Deletion of records in a separate thread */
    public void deleteAll() {
        // Returns before the rows are removed, because the delete runs later on the database write
        // executor.
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            userAdoptionTypeDao.deleteAll();
        });
    }

    /* Update of record in a separate thread */
    public void update(UserAdoptionType userAdoptionType) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            userAdoptionTypeDao.update(userAdoptionType);
        });
    }

    /* Insertion of a row in a separate thread */
    public void insert(UserAdoptionType userAdoptionType) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            userAdoptionTypeDao.insert(userAdoptionType);
        });
    }

    /* Inserts a list of defined records inside database. */
    public void insert(List<UserAdoptionType> userAdoptionTypeList) {
        // Each record is queued as its own task rather than as one batch. An empty list queues
        // nothing.
        for(UserAdoptionType userAdoptionType:userAdoptionTypeList) {
            // The lambda can capture the loop variable because each pass of an enhanced for loop
            // gets a fresh, effectively final variable.
            OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
                userAdoptionTypeDao.insert(userAdoptionType);

            });
        }

    }
}
