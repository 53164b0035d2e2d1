package org.alvedex.oikosoutreach.support;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.alvedex.oikosoutreach.R;

/*
    Located on the map there is a marker with a specific pin color. When it's clicked it's
    going to display a window that is defined by the info window adapter. On top of the marker
    class we add the reference to the outreach object and other function
 */

public class LocationMarker {
    private static final String LOG_TAG = LocationMarker.class.getName();
    private Marker marker;
    private LatLng location;
    private OutreachRecord outreachRecord;
    private boolean isSelected = false;

    public LocationMarker() {

    }

    public LocationMarker(OutreachRecord outreachRecord) {
        // The location is read from the record once. Replacing the record's location later does
        // not move this marker.
        this.location = outreachRecord.getLocation();
        this.outreachRecord = outreachRecord;
    }

    /* Returns true if both locations have the same latitude/longitude */
    @Override
    public boolean equals(Object o) {
        // Equality and hashCode depend only on location, and the two must stay in step. Two
        // markers for different records at the same coordinates are equal, so in a set or map they
        // collapse into one entry.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationMarker that = (LocationMarker) o;
        return location.equals(that.location);
    }

    /* Returns Hash id to the location */
    @Override
    public int hashCode() {
        return location.hashCode();
    }

    /*
    Returns a string representation of the object
     */
    @Override
    public String toString() {
        return "LocationMarker{" +
                "marker=" + marker +
                ", location=" + location +
                ", outreachRecord=" + outreachRecord +
                '}';
    }

    /*
    Returns a reference to the marker.
     */
    public Marker getMarker() {
        return marker;
    }

    /*
    Sets the reference to the marker
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /*
    Returns the location for the marker
     */
    public LatLng getLocation() {
        return location;
    }

    /*
    Sets the location for a marker
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /*
    Returns a reference to the outreach record for the marker
     */
    public OutreachRecord getOutreachRecord() {
        return outreachRecord;
    }

    /*
    Sets the reference to an outreach record for the marker
     */
    public void setOutreachRecord(OutreachRecord outreachRecord) {
        this.outreachRecord = outreachRecord;
    }

    /*
    Returns true if the marker is currently selected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /*
        Sets the selected status of the marker
     */
    public void setSelected(boolean selected) {
        isSelected = selected;

    }

    /**
     * Other users' records always get pin_non_user. For the current user, activity entries are
     * checked in order. HOME, PUBLIC and unknown codes overwrite the icon, while PRAYER is used
     * only if no icon is set yet. Examples: [HOME, PUBLIC] gives pin_public, [PRAYER, HOME] gives
     * pin_home, and [PRAYER] gives pin_prayer. The current user's record with no activity entries
     * gets pin_public.
     */
    public int getMarkerDrawable(Long currentUserId) {

        Integer markerIcon = null;

        // Marker will be of a specific color depending on who owns this location
        if (this.outreachRecord.getUserId().equals(currentUserId)) {

            // Grabs the currently stored activity types
            if (this.outreachRecord != null) {
                for (OutreachActivityInfo activityInfo : this.outreachRecord.getOutreachActivityInfoList()) {
                    // Type codes are compared case-sensitively.
                    if (activityInfo.getTypeCode().equals("HOME")) {
                        markerIcon = R.drawable.pin_home;
                    } else if (activityInfo.getTypeCode().equals("PUBLIC")) {
                        markerIcon = R.drawable.pin_public;
                    } else if (activityInfo.getTypeCode().equals("PRAYER")) {
                        if (markerIcon == null) {
                            markerIcon = R.drawable.pin_prayer;
                        }
                    } else {
                        markerIcon = R.drawable.pin_public;
                    }
                }
            }
        } else {
            markerIcon = R.drawable.pin_non_user;
        }
        return markerIcon != null ? markerIcon : R.drawable.pin_public;
    }
}
