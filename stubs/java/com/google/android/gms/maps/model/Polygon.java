// Stand-in for the Google Maps SDK Polygon (play-services-maps): an area kept and drawn by the
// stand-in GoogleMap, with a copy of the options' points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    /** Not in the real API: what the stand-in GoogleMap does for a polygon. */
    public interface Host {
        void removePolygon(Polygon polygon);
    }

    private final Host mHost;
    private final List<LatLng> mPoints;
    private final float mStrokeWidth;
    private final int mStrokeColor;
    private final int mFillColor;

    public Polygon(Host host, PolygonOptions options) {
        mHost = host;
        mPoints = new ArrayList<>(options.getPoints());
        mStrokeWidth = options.getStrokeWidth();
        mStrokeColor = options.getStrokeColor();
        mFillColor = options.getFillColor();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void remove() {
        mHost.removePolygon(this);
    }
}
