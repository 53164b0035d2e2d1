// Stand-in for the Google Maps SDK Projection (play-services-maps): converts between screen pixels of
// the stand-in map view and coordinates, in web-mercator for the camera at the time it was taken.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * The world is 256 dp * 2^zoom wide (one 256 dp tile at zoom 0 covers 360 degrees), as on a device;
 * at density 1 (Robolectric's default mdpi) a dp is a pixel.
 */
public final class Projection {
    private static final double MAX_MERCATOR_LATITUDE = 85.05112878;

    private final LatLng mTarget;
    private final double mWorldSize;
    private final int mWidth;
    private final int mHeight;

    Projection(LatLng target, float zoom, int width, int height, float density) {
        mTarget = target;
        mWorldSize = 256.0 * density * Math.pow(2.0, zoom);
        mWidth = width;
        mHeight = height;
    }

    public Point toScreenLocation(LatLng location) {
        double deltaLongitude = new LatLng(0, location.longitude - mTarget.longitude).longitude;
        double x = mWidth / 2.0 + deltaLongitude / 360.0 * mWorldSize;
        double y = mHeight / 2.0 + worldY(location.latitude) - worldY(mTarget.latitude);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng northeast = fromScreen(mWidth, 0);
        LatLng southwest = fromScreen(0, mHeight);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private LatLng fromScreen(double x, double y) {
        double longitude = mTarget.longitude + (x - mWidth / 2.0) / mWorldSize * 360.0;
        double worldY = worldY(mTarget.latitude) + (y - mHeight / 2.0);
        // Past the top or bottom edge of the world the latitude stays at the mercator limit.
        worldY = Math.max(0.0, Math.min(mWorldSize, worldY));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * worldY / mWorldSize))));
        return new LatLng(latitude, longitude);
    }

    /** Distance in pixels from the world's top edge to the given latitude. */
    private double worldY(double latitude) {
        double clamped = Math.max(-MAX_MERCATOR_LATITUDE, Math.min(MAX_MERCATOR_LATITUDE, latitude));
        double phi = Math.toRadians(clamped);
        return (0.5 - Math.log(Math.tan(Math.PI / 4.0 + phi / 2.0)) / (2.0 * Math.PI)) * mWorldSize;
    }
}
