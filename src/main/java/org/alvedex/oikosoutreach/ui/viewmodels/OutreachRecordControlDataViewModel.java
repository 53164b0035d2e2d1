/*
 * Exposes outreach record control data to the UI as LiveData: the full list, and the subsets with
 * data type activity and material. Each getter fetches its stream from
 * OutreachRecordControlDataRepository on its first call and caches it in a field. Later calls,
 * including those made after configuration changes while the ViewModel lives, return that same
 * object.
 */
package org.alvedex.oikosoutreach.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.repositories.OutreachRecordControlDataRepository;

public class OutreachRecordControlDataViewModel extends AndroidViewModel {

    private OutreachRecordControlDataRepository repository;
    private LiveData<List<OutreachRecordControlData>> outreachRecordControlDataList;
    /**
     * These lazily filled subsets stay null until their getter is first called.
     */
    private LiveData<List<OutreachRecordControlData>> outreachActivityOptions;
    private LiveData<List<OutreachRecordControlData>> outreachMaterialOptions;

    public OutreachRecordControlDataViewModel(@NonNull Application application) {
        super(application);
        repository = new OutreachRecordControlDataRepository(application);
    }

    // Get Methods
    public LiveData<List<OutreachRecordControlData>> getOutreachRecordControlData() {
        if (outreachRecordControlDataList == null) {
            // The MutableLiveData set here is replaced by the load call before the return, so the
            // caller gets the repository's LiveData.
            outreachRecordControlDataList = new MutableLiveData<>();
            loadOutreachRecordControlData();
        }
        return outreachRecordControlDataList;
    }

    // Get Methods
    public LiveData<List<OutreachRecordControlData>> getOutreachActivityOptions() {
        if (outreachActivityOptions == null) {
            outreachActivityOptions = new MutableLiveData<List<OutreachRecordControlData>>();
            loadOutreachActivityOptions();
        }
        return outreachActivityOptions;
    }

    // Get Methods
    public LiveData<List<OutreachRecordControlData>> getOutreachMaterialOptions() {
        if (outreachMaterialOptions == null) {
            outreachMaterialOptions = new MutableLiveData<List<OutreachRecordControlData>>();
            loadOutreachMaterialOptions();
        }
        return outreachMaterialOptions;
    }

    private void loadOutreachRecordControlData() {
        outreachRecordControlDataList =  repository.getLiveDataOutreachRecordControlData();
    }

    private void loadOutreachActivityOptions() {
        // Passes the literal data type activity to the repository, which selects the matching
        // rows; the material loader below does the same with material.
        outreachActivityOptions =  repository.getLiveDataOutreachControlDataByDataType("activity");
    }

    private void loadOutreachMaterialOptions() {
        outreachMaterialOptions =  repository.getLiveDataOutreachControlDataByDataType("material");
    }
}
