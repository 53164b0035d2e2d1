/*
 * Room entity for one adoption type row, a plain holder of id, sort position, title and code with
 * getters, setters and a debug toString.
 */
package org.alvedex.oikosoutreach.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "UserAdoptionType")
public class UserAdoptionType {
    @PrimaryKey
    @ColumnInfo(name="userAdoptionTypeId")
    private Long userAdoptionTypeId;
    /**
     * Boxed Integer, so a row may hold no sort position, and callers that compare it must handle
     * null.
     */
    @ColumnInfo(name="sortOrder")
    private Integer sortOrder;
    @ColumnInfo(name="title")
    private String title;
    /**
     * Text code kept separately from the display title.
     */
    @ColumnInfo(name="userAdoptionTypeCode")
    private String userAdoptionTypeCode;

    @NonNull
    @Override
    public String toString() {
        return "UserAdoptionType{" +
                "userAdoptionTypeId=" + userAdoptionTypeId +
                ", sortOrder=" + sortOrder +
                ", title='" + title + '\'' +
                ", userAdoptionTypeCode='" + userAdoptionTypeCode + '\'' +
                '}';
    }

    // Getters and Setters
    public Long getUserAdoptionTypeId() { return userAdoptionTypeId; }
    public void setUserAdoptionTypeId(Long userAdoptionTypeId) { this.userAdoptionTypeId = userAdoptionTypeId; }

    public Integer getSortOrder() { return sortOrder; }
    public void setSortOrder(Integer sortOrder) { this.sortOrder = sortOrder; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getUserAdoptionTypeCode() { return userAdoptionTypeCode; }
    public void setUserAdoptionTypeCode(String userAdoptionTypeCode) { this.userAdoptionTypeCode = userAdoptionTypeCode; }

}
