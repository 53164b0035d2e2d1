package org.alvedex.oikosoutreach.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.dao.UserDao;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;

/*
  This class abstracts access to multiple data sources. Repository modules are responsible
  for handling data operations. They provide a clean API to the rest of the app.
 */
public class UserRepository {

    /*
    Dao used to work with Room
     */
    private UserDao mUserDao;


    /*
    Initialize database object and Dao object
     */
    public UserRepository(Application application) {
        // The Dao is fetched once here and reused by every read and write in this repository.
        OikosOutreachDatabase db = OikosOutreachDatabase.getDatabase(application);
        mUserDao = db.userDao();

    }

    /* Gets the current user in a livedata object, with all observers from this object live data
       will be notified of a change.
     */
    public LiveData<User> getLiveDataCurrentUser() {
        return mUserDao.getLiveDataCurrentUser();
    }

    /* Gets the current user record. */
    public User getCurrentUser() {
        // Unlike getLiveDataCurrentUser, this hands the record straight back to the caller.
        return mUserDao.getCurrentUser();
    }

    /* Gets the user with outreaches in a livedata object, with all observers from this object live data
       will be notified of a change.
    */
    public LiveData<UserWithOutreaches> getLiveDataUserWithOutreaches() {
        return mUserDao.getLiveDataUserWithOutreaches();
    }

    /* Gets the user with outreaches. */
    public UserWithOutreaches getUserWithOutreaches() {
        return mUserDao.getUserWithOutreaches();
    }

    /* Gets a user record by its ID. It reads the database, so not on the main thread. */
    public User getByUserId(Long id) {

        // Get the value of the current user; null while its LiveData is not observed
        User value = getLiveDataCurrentUser().getValue();

        // If there is a matching value and it's the same as the one requested then return that value
        if (value != null && value.getUserId().equals(id)) {
            return (value);
        }

        // Else get the value from the global store; null when no user has this id
        return mUserDao.getByUserId(id);
    }

    /* Update a user record in a separate thread */
    public void update(User... user) {
        // The varargs array is passed on unchanged. A call with no users still queues a task, with
        // an empty array.
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mUserDao.update(user);
        });
    }

    /* Insert record in a separate thread. */
    public void insert(User user) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mUserDao.insert(user);
        });
    }

    /* Delete records in a separate thread. */
    public void delete(User... user) {
        // Like update, this returns before the delete has run.
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mUserDao.delete(user);
        });
    }

    /* Deletes all records in separate thread */
    public void deleteAll() {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mUserDao.deleteAll();
        });
    }

}
