/*
 * Wraps the DAO for outreach record control data, whose entries are keyed by a data type string
 * plus either a numeric id or a code. Each lookup comes in two forms: a plain version that queries
 * on the calling thread and a LiveData version for observers. Writes are queued on the database's
 * write executor and return at once.
 */
package org.alvedex.oikosoutreach.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.dao.OutreachRecordControlDataDao;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;

public class OutreachRecordControlDataRepository {
    private static final String LOG_TAG = OutreachRecordControlDataRepository.class.getCanonicalName();

    private OutreachRecordControlDataDao mOutreachRecordControlDataDao;

    public OutreachRecordControlDataRepository(Application application) {
        OikosOutreachDatabase db = OikosOutreachDatabase.getDatabase(application);
        mOutreachRecordControlDataDao = db.outreachRecordControlDataDao();
    }

    /**
     * Plain list reads run on the calling thread, so call them from a background thread.
     */
    public List<OutreachRecordControlData> getOutreachRecordControlData() {
        return mOutreachRecordControlDataDao.getOutreachRecordControlData();
    }


    /**
     * LiveData form of the full list, for callers that observe rather than read once.
     */
    public LiveData<List<OutreachRecordControlData>> getLiveDataOutreachRecordControlData() {
        return mOutreachRecordControlDataDao.getLiveDataOutreachRecordControlData();
    }


    public List<OutreachRecordControlData> getOutreachControlDataByDataType(String dataType) {
        return mOutreachRecordControlDataDao.getOutreachRecordControlDataByType(dataType);
    }


    public LiveData<List<OutreachRecordControlData>> getLiveDataOutreachControlDataByDataType(String dataType) {
        return mOutreachRecordControlDataDao.getLiveDataOutreachRecordControlDataByType(dataType);
    }

    /**
     * Single-row read by type and numeric id; a Room single-object query with no match returns
     * null.
     */
    public OutreachRecordControlData getOutreachRecordControlDataByDataTypeAndId(String dataType, Long dataTypeId) {
        return mOutreachRecordControlDataDao.getOutreachRecordControlDataByDataTypeAndId(dataType, dataTypeId);
    }

    public LiveData<OutreachRecordControlData> getLiveDataOutreachRecordControlDataByDataTypeAndId(String dataType, Long dataTypeId) {
        return mOutreachRecordControlDataDao.getLiveDataOutreachRecordControlDataByDataTypeAndId(dataType, dataTypeId);
    }

    /**
     * Same lookup, keyed by the text code instead of the id.
     */
    public OutreachRecordControlData getOutreachRecordControlDataByDataTypeAndCode(String dataType, String dataTypeCode) {
        return mOutreachRecordControlDataDao.getOutreachRecordControlDataByDataTypeAndCode(dataType, dataTypeCode);
    }

    public LiveData<OutreachRecordControlData> getLiveDataOutreachRecordControlDataByDataTypeAndCode(String dataType, String dataTypeCode) {
        return mOutreachRecordControlDataDao.getLiveDataOutreachRecordControlDataByDataTypeAndCode(dataType, dataTypeCode);
    }

    public void deleteAll() {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mOutreachRecordControlDataDao.deleteAll();
        });
    }

    public void update(OutreachRecordControlData rocd) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mOutreachRecordControlDataDao.update(rocd);
        });
    }

    public void insert(OutreachRecordControlData rocd) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mOutreachRecordControlDataDao.insert(rocd);
        });
    }

    /**
     * Queues one insert task per element rather than one batch, so observers may see part of the
     * list before the rest lands, and an element whose insert fails does not undo the others; an
     * empty list queues nothing.
     */
    public void insert (List<OutreachRecordControlData> outreachRecordControlDataList) {
        for (OutreachRecordControlData outreachRecordControlData : outreachRecordControlDataList) {
            OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
                mOutreachRecordControlDataDao.insert(outreachRecordControlData);
            });
        }
    }
    
}
