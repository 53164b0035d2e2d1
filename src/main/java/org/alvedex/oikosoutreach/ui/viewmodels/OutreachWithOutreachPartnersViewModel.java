/*
 * Supplies the list of outreaches with their partners as LiveData from OutreachRepository, and
 * passes outreach updates back to it. The constructor fetches the stream right away, so the getter
 * normally returns the object loaded at creation.
 */
package org.alvedex.oikosoutreach.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachWithOutreachPartners;
import org.alvedex.oikosoutreach.repositories.OutreachRepository;

public class OutreachWithOutreachPartnersViewModel extends AndroidViewModel {

    private OutreachRepository mOutreachRepository;
    private LiveData<List<OutreachWithOutreachPartners>> outreachWithOutreachPartnersLiveData;

    public OutreachWithOutreachPartnersViewModel(@NonNull Application application) {
        super(application);

        mOutreachRepository = new OutreachRepository(application);

        loadData();
    }

    // Get Method
    public LiveData<List<OutreachWithOutreachPartners>> getOutreachesWithOutreachPartnersLiveData() {
        // The constructor has already set this field, so this branch runs only if the repository
        // returned null.
        if(outreachWithOutreachPartnersLiveData == null){
            outreachWithOutreachPartnersLiveData = new MutableLiveData<>();
            loadData();
        }
        return outreachWithOutreachPartnersLiveData;
    }

    // CUD Methods
    public void updateOutreach(Outreach outreach) {
        // This only writes through the repository; the cached LiveData is not reloaded here.
        mOutreachRepository.update(outreach);
    }

    private void loadData() {
        outreachWithOutreachPartnersLiveData =  mOutreachRepository.getLiveDataOutreachWithOutreachPartners();
    }
}
