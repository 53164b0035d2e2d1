/*
 * Provides one user together with their outreaches as LiveData from UserRepository, and passes
 * user updates to it. The stream is fetched in the constructor and cached for the lifetime of the
 * ViewModel.
 */
package org.alvedex.oikosoutreach.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;
import org.alvedex.oikosoutreach.repositories.UserRepository;

public class UserWithOutreachesViewModel extends AndroidViewModel {

    private UserRepository mRepository;
    private LiveData<UserWithOutreaches> userWithOutreaches;

    public UserWithOutreachesViewModel(@NonNull Application application) {
        super(application);

        mRepository = new UserRepository(application);

        loadData();
    }

    // Get Method
    public LiveData<UserWithOutreaches> getUserWithOutreaches() {
        // The constructor has already set this field, so this branch runs only if the repository
        // returned null.
        if(userWithOutreaches == null){
            userWithOutreaches = new MutableLiveData<>();
            loadData();
        }
        return userWithOutreaches;
    }

    // CUD Methods
    public void updateUser(User user) {
        // This only writes through the repository; the cached userWithOutreaches is not reloaded
        // here.
        mRepository.update(user);
    }

    private void loadData() {
        userWithOutreaches =  mRepository.getLiveDataUserWithOutreaches();
    }
}
