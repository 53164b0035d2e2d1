/*
 * Room entity for a user's adoption area, whose polygon is stored as one selectionCriteria string.
 * savePolygonPoints encodes a list of map coordinates into that string through ConversionUtil,
 * getPolygonPoints decodes it back, and getCenterPoint averages the decoded points, so all three
 * share that one field as their only state.
 */
package org.alvedex.oikosoutreach.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.alvedex.oikosoutreach.util.ConversionUtil;

@Entity(tableName = "UserAdoptionArea")
public class UserAdoptionArea {
    @PrimaryKey
    @ColumnInfo(name = "userAdoptionAreaId")
    private Long userAdoptionAreaId;
    @ColumnInfo(name = "ownerUserId")
    private Long ownerUserId;
    /**
     * Encoded polygon text: setSelectionCriteria writes it raw and savePolygonPoints writes it
     * through the encoder, and getPolygonPoints reads whatever either path stored.
     */
    @ColumnInfo(name = "selectionCriteria")
    private String selectionCriteria;
    @ColumnInfo(name = "timeCreated")
    private Date timeCreated;
    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "userAdoptionTypeId")
    private Long userAdoptionTypeId;

    @NonNull
    @Override
    public String toString() {
        return "UserAdoptionArea{" +
                "userAdoptionAreaId=" + userAdoptionAreaId +
                ", ownerUserId=" + ownerUserId +
                ", selectionCriteria='" + selectionCriteria + '\'' +
                ", timeCreated=" + timeCreated +
                ", title='" + title + '\'' +
                ", userAdoptionTypeId=" + userAdoptionTypeId +
                '}';
    }

    // Save points associated with polygon as selection criteria
    public void savePolygonPoints(List<LatLng> polygonPoints) {
        // Replaces any earlier polygon; the entity must still be saved through the repository for
        // the change to reach the database.
        this.selectionCriteria = ConversionUtil.convertCoordinateListToSelectionCriteria(polygonPoints);
    }

    // Retrieve points associated with polygon from the selection criteria
    public List<LatLng> getPolygonPoints() {
        // Starts as an empty list, so a null selectionCriteria yields no points rather than null.
        List<LatLng> coordinates = new ArrayList<>();
        if (selectionCriteria != null) {
            coordinates = ConversionUtil.convertSelectionCriteriaStringToCoordinateList(selectionCriteria);
        }
        return coordinates;
    }

    // Get center point of polygon as the average of its points
    public LatLng getCenterPoint() {
        // Takes the plain mean of the vertices, not the area centroid: a square at
        // (0,0),(0,2),(2,2),(2,0) gives (1,1), and a vertex listed twice counts twice.
        LatLng result = null;
        List<LatLng> polygonCoordinates = this.getPolygonPoints();
        double latitudeSum = 0.0;
        double longitudeSum = 0.0;
        for (LatLng coordinate : polygonCoordinates) {
            latitudeSum = latitudeSum + coordinate.latitude;
            longitudeSum = longitudeSum + coordinate.longitude;
        }
        // With no points the size is zero and both divisions give NaN, since 0.0 / 0 on doubles
        // does not throw.
        double centerLatitude = latitudeSum / polygonCoordinates.size();
        double centerLongitude = longitudeSum / polygonCoordinates.size();

        result = new LatLng(centerLatitude, centerLongitude);

        return result;
    }

    // Getters and setters
    public Long getUserAdoptionAreaId() { return userAdoptionAreaId; }
    public void setUserAdoptionAreaId(Long userAdoptionAreaId) {
        this.userAdoptionAreaId = userAdoptionAreaId;
    }

    public Long getOwnerUserId() { return ownerUserId; }
    public void setOwnerUserId(Long ownerUserId) { this.ownerUserId = ownerUserId; }

    public String getSelectionCriteria() { return selectionCriteria; }
    public void setSelectionCriteria(String selectionCriteria) { this.selectionCriteria = selectionCriteria; }

    public Date getTimeCreated() { return timeCreated; }
    public void setTimeCreated(Date timeCreated) { this.timeCreated = timeCreated; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public Long getUserAdoptionTypeId() { return userAdoptionTypeId; }
    public void setUserAdoptionTypeId(Long userAdoptionTypeId) { this.userAdoptionTypeId = userAdoptionTypeId; }
}
