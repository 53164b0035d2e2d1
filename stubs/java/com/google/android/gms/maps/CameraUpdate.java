// Stand-in for the Google Maps SDK CameraUpdate (play-services-maps): a camera target and zoom for
// the stand-in GoogleMap to move to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng mTarget;
    final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
