package org.alvedex.oikosoutreach.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A request kept on the device until the server has answered it, so that it can be sent again
 * later. The object id and the request action together name what the request is about.
 */
@Entity(tableName = "CachedRequest")
public class CachedRequest {
    /**
     * Left null on new rows so that Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private Long id;
    @ColumnInfo(name = "objectId")
    private String objectId;
    @ColumnInfo(name = "requestAction")
    private String requestAction;
    // The request's JSON parameters as text.
    @ColumnInfo(name = "requestParams")
    private String requestParams;

    public CachedRequest() {}

    @Ignore
    public CachedRequest(String objectId, String requestAction, String requestParams) {
        this.objectId = objectId;
        this.requestAction = requestAction;
        this.requestParams = requestParams;
    }

    @NonNull
    @Override
    public String toString() {
        return "CachedRequest{" +
                "id=" + id +
                ", objectId='" + objectId + '\'' +
                ", requestAction='" + requestAction + '\'' +
                ", requestParams='" + requestParams + '\'' +
                '}';
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }

    public String getRequestAction() { return requestAction; }
    public void setRequestAction(String requestAction) { this.requestAction = requestAction; }

    public String getRequestParams() { return requestParams; }
    public void setRequestParams(String requestParams) { this.requestParams = requestParams; }
}
