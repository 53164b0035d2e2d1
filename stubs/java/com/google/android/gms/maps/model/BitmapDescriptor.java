// Stand-in for the Google Maps SDK BitmapDescriptor (play-services-maps): a marker icon, holding its
// Bitmap so the stand-in map can draw it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** Not in the real API; the stand-in map draws and hit-tests markers with it. */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
