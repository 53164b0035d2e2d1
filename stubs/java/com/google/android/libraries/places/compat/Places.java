// Stand-in for the Places SDK compat library's Places (places-compat, not served here): hands out the
// stand-in GeoDataClient.
package com.google.android.libraries.places.compat;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient();
    }
}
