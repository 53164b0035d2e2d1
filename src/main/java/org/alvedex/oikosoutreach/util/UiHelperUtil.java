package org.alvedex.oikosoutreach.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;

/**
 * Utility class to perform small things used in the user interface.
 */
public final class UiHelperUtil
{
    private static final String LOG_TAG = UiHelperUtil.class.getName();

    private UiHelperUtil() {}

    /**
     * Converts DP unit to its equivalent pixels depending on the device density.
     *
     * @param context activity context.
     * @param dip user value in DP.
     * @return The rounded number of pixels equivalent to dip depending on device density.
     */
    public static Integer convertDpToPixels(Context context, float dip)
    {
        // Scales by the display density and rounds to the nearest pixel. For example, 10.3 dp at
        // density 1.5 gives 15.45, which is returned as 15.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
    }

    /**
     * Get an activity for a UI element context by unwrapping its base contexts.
     *
     * @param context The UI element context.
     * @return The activity or null.
     */
    public static Activity getActivity(Context context)
    {
        // A view's context may wrap the activity, so the chain of base contexts is walked. A null
        // context, or reaching a base that is not a wrapper, ends the walk with null.
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
            {
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }
}
