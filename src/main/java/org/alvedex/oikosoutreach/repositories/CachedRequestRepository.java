package org.alvedex.oikosoutreach.repositories;

import android.app.Application;

import java.util.List;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.dao.CachedRequestDao;
import org.alvedex.oikosoutreach.db.entities.CachedRequest;

/**
 * Reads run synchronously on the caller's thread, so call them off the main thread. Writes are
 * queued on databaseWriteExecutor and return before the database changes.
 */
public class CachedRequestRepository {
    private static final String LOG_TAG = CachedRequestRepository.class.getCanonicalName();

    private CachedRequestDao mCachedRequestDao;

    public CachedRequestRepository(Application application) {
        OikosOutreachDatabase db = OikosOutreachDatabase.getDatabase(application);
        mCachedRequestDao = db.cachedRequestDao();
    }

    public List<CachedRequest> getAll() {
        return mCachedRequestDao.getCachedRequests();
    }

    /**
     * Returns the stored request for this object and action, or null when there is none. The
     * DAO's own lookup is LiveData only, so the rows are read at once and matched here; a null
     * argument matches nothing, as "=" does in SQL.
     */
    public CachedRequest getByObjectIdAndRequestAction(String objectId, String requestAction) {
        for (CachedRequest cachedRequest : mCachedRequestDao.getCachedRequests()) {
            if (objectId != null && objectId.equals(cachedRequest.getObjectId())
                    && requestAction != null && requestAction.equals(cachedRequest.getRequestAction())) {
                return cachedRequest;
            }
        }
        return null;
    }

    public void insert(CachedRequest cachedRequest) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mCachedRequestDao.insert(cachedRequest);
        });
    }

    public void update(CachedRequest cachedRequest) {
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mCachedRequestDao.update(cachedRequest);
        });
    }

    /**
     * Callers pass the result of getByObjectIdAndRequestAction, which is null when nothing was
     * cached; then there is nothing to delete.
     */
    public void delete(CachedRequest cachedRequest) {
        if (cachedRequest == null) {
            return;
        }
        OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
            mCachedRequestDao.delete(cachedRequest);
        });
    }
}
