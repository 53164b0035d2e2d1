// Stand-in for the Places SDK compat library's AutocompleteFilter (places-compat): the app builds
// only the empty filter, which places no restriction.
package com.google.android.libraries.places.compat;

public class AutocompleteFilter {
    private AutocompleteFilter() {
    }

    public static final class Builder {
        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
