// Stand-in for the Google Maps SDK VisibleRegion (play-services-maps): only the bounds of what the
// stand-in map shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
