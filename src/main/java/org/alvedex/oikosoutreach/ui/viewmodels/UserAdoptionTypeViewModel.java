/*
 * Gives the UI the user adoption types from UserAdoptionTypeRepository: a lazily cached list, and
 * single types looked up by id.
 */
package org.alvedex.oikosoutreach.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.UserAdoptionType;
import org.alvedex.oikosoutreach.repositories.UserAdoptionTypeRepository;

public class UserAdoptionTypeViewModel extends AndroidViewModel {
    private final UserAdoptionTypeRepository repository;
    private LiveData<List<UserAdoptionType>> userAdoptionTypeList;

    public UserAdoptionTypeViewModel(@NonNull Application application) {
        super(application);
        repository = new UserAdoptionTypeRepository(application);
    }

    public LiveData<List<UserAdoptionType>> getUserAdoptionTypeList() {
        if (userAdoptionTypeList == null) {
            // The load call replaces this object right away, so the cached field ends up holding
            // the repository's LiveData.
            userAdoptionTypeList = new MutableLiveData<>();
            loadUserAdoptionTypes();
        }
        return userAdoptionTypeList;
    }

    /**
     * Not cached: each call asks the repository again, so observers should keep the result rather
     * than call this repeatedly.
     */
    public LiveData<UserAdoptionType> getByUserAdoptionTypeId(Long userAdoptionTypeId) {
        return repository.getByUserAdoptionTypeId(userAdoptionTypeId);
    }

    private void loadUserAdoptionTypes() {
        userAdoptionTypeList = repository.getLiveDataUserAdoptionTypes();
    }
}
