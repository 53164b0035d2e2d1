// Stand-in for the Google Maps SDK Marker (play-services-maps): a pin kept by the stand-in GoogleMap,
// which it asks to remove it or to show and hide its info window.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Not in the real API: what the stand-in GoogleMap does for a marker. */
    public interface Host {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Host mHost;
    private final LatLng mPosition;
    private final String mTitle;
    private final BitmapDescriptor mIcon;
    private Object mTag;

    public Marker(Host host, MarkerOptions options) {
        mHost = host;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    /** Not in the real API; the stand-in map draws and hit-tests markers with it. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void remove() {
        mHost.removeMarker(this);
    }

    public void showInfoWindow() {
        mHost.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mHost.hideInfoWindow(this);
    }

    @Override
    public String toString() {
        return "Marker{position=" + mPosition + ", title=" + mTitle + "}";
    }
}
