/*
 * Gives screens the current user as LiveData, taken from a UserRepository built with the
 * application.
 */
package org.alvedex.oikosoutreach.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.repositories.UserRepository;

/**
 * Holds one LiveData of the current (logged-in) user.
 */
public class UserViewModel extends AndroidViewModel {

    private UserRepository mRepository;
    private LiveData<User> currentUser;

    public UserViewModel(@NonNull Application application) {
        super(application);

        mRepository = new UserRepository(application);
    }

    // Get Method
    public LiveData<User> getCurrentUser() {
        // The repository is asked on the first call only, so later calls and every observer share
        // the same LiveData for this view model's life.
        if (currentUser == null) {
            currentUser = mRepository.getLiveDataCurrentUser();
        }
        return currentUser;
    }
}
