package org.alvedex.oikosoutreach.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One choice the server offers for an outreach record: an activity type (type "activity") or a
 * material type (type "material"). An activity and a material may share a server id, so the key
 * is the type together with the server id; storing the same choice again replaces it.
 */
@Entity(tableName = "OutreachRecordControlData", primaryKeys = {"dataType", "id"})
public class OutreachRecordControlData {
    @NonNull
    @ColumnInfo(name = "dataType")
    private String type;
    // The server's id for this activity or material type.
    @NonNull
    @ColumnInfo(name = "id")
    private Long idForType;
    // The server's code for this type, e.g. HOME, PUBLIC, PRAYER.
    @ColumnInfo(name = "code")
    private String codeForType;
    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "sortOrder")
    private Integer sortOrder;

    // Getters and setters
    @NonNull
    public String getType() { return type; }
    public void setType(@NonNull String type) { this.type = type; }

    @NonNull
    public Long getIdForType() { return idForType; }
    public void setIdForType(@NonNull Long idForType) { this.idForType = idForType; }

    public String getCodeForType() { return codeForType; }
    public void setCodeForType(String codeForType) { this.codeForType = codeForType; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public Integer getSortOrder() { return sortOrder; }
    public void setSortOrder(Integer sortOrder) { this.sortOrder = sortOrder; }
}
