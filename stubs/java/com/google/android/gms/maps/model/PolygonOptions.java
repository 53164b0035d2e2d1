// Stand-in for the Google Maps SDK PolygonOptions (play-services-maps): outline points and colours of
// a polygon to add.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Chained setters gather the outline points and colours for a polygon; clickable is only stored
 * here, while the real class reports it through isClickable.
 */
public final class PolygonOptions {
    private final List<LatLng> mPoints = new ArrayList<>();
    private float mStrokeWidth = 10f;
    private int mStrokeColor = 0xff000000;
    private int mFillColor = 0x00000000;
    private boolean mClickable = false;

    public PolygonOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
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
}
