/*
 * Plain holder for one outreach entry: its id, the owning user, two lists of activity details, a
 * map position and a creation time, with a getter and setter for each. Both lists start empty, so
 * a new record can be looped over without null checks. OutreachRecordInfoWindow relies on this:
 * when a marker's tag is not a record, it builds a new one and sums its material quantities, which
 * gives 0.
 */
package org.alvedex.oikosoutreach.support;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * POJO to represent an outreach record.
 */

public class OutreachRecord {

    /**
     * Two string labels for kinds of entry; nothing in this class reads them.
     */
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_MATERIAL = "material";

    private Long outreachId;
    private Long userId;
    private List<OutreachActivityInfo> outreachActivityInfoList = new ArrayList<>();
    /**
     * Materials use the same element type as activities, OutreachActivityInfo.
     */
    private List<OutreachActivityInfo> outreachMaterialInfoList = new ArrayList<>();
    /**
     * Stays null until a setter runs; LocationMarker copies this value and bases its equals and
     * hashCode on it.
     */
    private LatLng location;
    private Date timeCreated;

    /*
    The string representation of the outreach record.
     */
    @Override
    public String toString() {
        return "OutreachRecord{" +
                "outreachId=" + outreachId +
                ", userId=" + userId +
                ", outreachActivityInfo=" + outreachActivityInfoList +
                ", outreachMaterialInfoList=" + outreachMaterialInfoList +
                ", location=" + location +
                ", timeCreated=" + timeCreated +
                '}';
    }

    /*
    Returns the outreachId.
     */
    public Long getOutreachId() {
        return outreachId;
    }

    /*
    Sets the outreachId.
     */
    public void setOutreachId(Long outreachId) {
        this.outreachId = outreachId;
    }

    /*
    Returns the userId.
    */
    public Long getUserId() {
        return userId;
    }

    /*
    Sets the userId.
    */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /*
    Returns the outreachActivityInfoList
     */
    public List<OutreachActivityInfo> getOutreachActivityInfoList() {
        return outreachActivityInfoList;
    }

    /*
    Sets the outreachActivityInfoList
     */
    public void setOutreachActivityInfoList(List<OutreachActivityInfo> outreachActivityInfoList) {
        // Replaces the empty default with the caller's list by reference; a null argument removes
        // the guarantee that the list can be iterated.
        this.outreachActivityInfoList = outreachActivityInfoList;
    }

    /*
    Returns the outreachMaterialInfoList.
     */
    public List<OutreachActivityInfo> getOutreachMaterialInfoList() {
        return outreachMaterialInfoList;
    }

    /*
    Sets the outreachMaterialInfoList.
     */
    public void setOutreachMaterialInfoList(List<OutreachActivityInfo> outreachMaterialInfoList) {
        this.outreachMaterialInfoList = outreachMaterialInfoList;
    }

    /*
    Return the location.
     */
    public LatLng getLocation() {
        return location;
    }

    /*
    Sets the location.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /*
    Sets the location.
     */
    public void setLocation(Double latitude, Double longitude) {
        // Builds a new LatLng from the two values; a null argument throws NullPointerException
        // when it is unboxed to double.
        this.location = new LatLng(latitude, longitude);
    }

    /*
    Return the timeCreated.
     */
    public Date getTimeCreated() {
        return timeCreated;
    }

    /*
    Set the timeCreated.
     */
    public void setTimeCreated(Date timeCreated) {
        this.timeCreated = timeCreated;
    }
}
