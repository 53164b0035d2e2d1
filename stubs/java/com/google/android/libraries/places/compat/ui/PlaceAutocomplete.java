// Stand-in for the Places SDK compat library's PlaceAutocomplete (places-compat, not served here; the
// search screen is a Google service): a plain search Intent, and the place read back from its result.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.Place;

/**
 * build() returns an ACTION_SEARCH_PLACE Intent; whoever answers it (a host or test) puts the chosen
 * place in the EXTRA_PLACE_* extras of the result Intent.
 */
public class PlaceAutocomplete {
    /** Result code for a search that failed; the result Intent may carry EXTRA_STATUS_MESSAGE. */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    /** Action of the Intent that build() returns: "let the user search for a place". */
    public static final String ACTION_SEARCH_PLACE = "com.google.android.libraries.places.compat.ui.SEARCH_PLACE";
    /** Result Intent extras (String, double, double) read by getPlace. */
    public static final String EXTRA_PLACE_NAME = "com.google.android.libraries.places.compat.ui.PLACE_NAME";
    public static final String EXTRA_PLACE_LATITUDE = "com.google.android.libraries.places.compat.ui.PLACE_LATITUDE";
    public static final String EXTRA_PLACE_LONGITUDE = "com.google.android.libraries.places.compat.ui.PLACE_LONGITUDE";
    /** Result Intent extra (String) read by getStatus. */
    public static final String EXTRA_STATUS_MESSAGE = "com.google.android.libraries.places.compat.ui.STATUS_MESSAGE";

    private PlaceAutocomplete() {
    }

    /**
     * Null when the Intent carries no latitude and longitude.
     */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PLACE_LATITUDE) || !intent.hasExtra(EXTRA_PLACE_LONGITUDE)) {
            return null;
        }
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LATITUDE, 0),
                intent.getDoubleExtra(EXTRA_PLACE_LONGITUDE, 0));
        return new Place(intent.getStringExtra(EXTRA_PLACE_NAME), latLng);
    }

    public static Status getStatus(Context context, Intent intent) {
        String message = intent != null ? intent.getStringExtra(EXTRA_STATUS_MESSAGE) : null;
        return new Status(CommonStatusCodes.ERROR, message);
    }

    public static class IntentBuilder {
        private final int mMode;
        private AutocompleteFilter mFilter;

        public IntentBuilder(int mode) {
            mMode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            mFilter = filter;
            return this;
        }

        /**
         * Never throws here; the exceptions are declared because callers handle them.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_SEARCH_PLACE);
        }
    }
}
