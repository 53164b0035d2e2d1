/*
 * Gives the UI the user adoption areas from UserAdoptionAreaRepository: a lazily cached list, and
 * single areas looked up by id.
 */
package org.alvedex.oikosoutreach.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.repositories.UserAdoptionAreaRepository;

public class UserAdoptionAreaViewModel extends AndroidViewModel {
    private final UserAdoptionAreaRepository repository;
    private LiveData<List<UserAdoptionArea>> userAdoptionAreaList;

    public UserAdoptionAreaViewModel(@NonNull Application application) {
        super(application);
        repository = new UserAdoptionAreaRepository(application);
    }

    public LiveData<List<UserAdoptionArea>> getUserAdoptionAreaList() {
        if (userAdoptionAreaList == null) {
            // The load call replaces this object right away, so the cached field ends up holding
            // the repository's LiveData.
            userAdoptionAreaList = new MutableLiveData<>();
            loadUserAdoptionAreas();
        }
        return userAdoptionAreaList;
    }

    /**
     * Not cached: each call asks the repository again, so observers should keep the result rather
     * than call this repeatedly.
     */
    public LiveData<UserAdoptionArea> getByUserAdoptionAreaId(Long userAdoptionAreaId) {
        return repository.getByUserAdoptionAreaId(userAdoptionAreaId);
    }

    private void loadUserAdoptionAreas() {
        userAdoptionAreaList = repository.getLiveDataUserAdoptionAreas();
    }
}
