/*
 * Holds the points of one polygon and the id of the user who owns it. There are no setters, so
 * both values stay as the constructor set them.
 */
package org.alvedex.oikosoutreach.support;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO to represent a polygon for an adopted location.
 */

public class AdoptionPolygon {

    private Long ownerUserId;
    private List<LatLng> polygonPoints;

    public AdoptionPolygon(Long ownerUserId, List<LatLng> polygonPoints) {

        this.polygonPoints = new ArrayList<>();
        this.ownerUserId = ownerUserId;
        // The caller's list is stored by reference, not copied, so later changes to that list show
        // through getPolygonPoints.
        this.polygonPoints = polygonPoints;
    }

    @Override
    public String toString() {
        return "AdoptionPolygon{" +
                "ownerUserId=" + ownerUserId +
                ", polygonPoints=" + polygonPoints +
                '}';
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    public List<LatLng> getPolygonPoints() {
        return polygonPoints;
    }
}
