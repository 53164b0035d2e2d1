package org.alvedex.oikosoutreach.util;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Utility class for runtime permission requests.
 */
public final class PermissionsUtils {

    private PermissionsUtils() {}

    /**
     * Asks the user for one permission through the system prompt. The answer goes to the
     * activity's onRequestPermissionsResult with the given request code.
     *
     * @param activity       The activity that asks.
     * @param requestCode    The code the answer comes back with.
     * @param permission     The permission asked for, e.g. ACCESS_FINE_LOCATION.
     * @param finishActivity Whether the caller means to close the activity when refused. No
     *                       activity of this app handles the answer, so nothing is closed here.
     */
    public static void requestPermission(FragmentActivity activity, int requestCode, String permission,
                                         boolean finishActivity) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
