// Stand-in for the Places SDK compat library's GeoDataClient (places-compat): the app only holds one,
// so it has no members.
package com.google.android.libraries.places.compat;

public class GeoDataClient {
    GeoDataClient() {
    }
}
