// Stand-in for the Places SDK compat library's Place (places-compat): a chosen place's name and
// coordinates, as read back from a search result.
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final CharSequence mName;
    private final LatLng mLatLng;

    public Place(CharSequence name, LatLng latLng) {
        mName = name;
        mLatLng = latLng;
    }

    public CharSequence getName() {
        return mName;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }
}
