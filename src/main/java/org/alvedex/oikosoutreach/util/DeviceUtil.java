/*
 * Reports facts about the device and the installed app: OS release, model, locale codes, app name
 * and version. It also tells whether a manufacturer and model appear in lists read from
 * string-array resources. Those lists are kept in a static map that is filled on the first lookup
 * and reused by later calls.
 */
package org.alvedex.oikosoutreach.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.alvedex.oikosoutreach.R;

/**
 * The purpose of this utility class is to provide device information.  From this, developers can
 * add hooks to better deal with different devices.
 */
public final class DeviceUtil {

    // Class members
    private static final String LOG_TAG = DeviceUtil.class.getName();
    /**
     * Maps each manufacturer name to its model names; it stays empty until containsDeviceModel
     * first runs.
     */
    private static final Map<String, List<String>> mAltDevices = new HashMap<>();

    // Private constructor because this is a utility class that only uses static methods
    private DeviceUtil() {
    }

    /**
     * Builds the map when it is empty, then checks membership. A manufacturer that is not listed
     * returns false. A listed manufacturer without its own model array maps to an empty list, so
     * it returns false for every model.
     */
    public static boolean containsDeviceModel(
            Context context,
            String manufacturer,
            String model) {
        boolean containsModel = false;

        if (mAltDevices.size() == 0) {
            buildDeviceMap(context);
        }

        if (mAltDevices.keySet().contains(manufacturer)) {
            List<String> models = mAltDevices.get(manufacturer);
            containsModel = models.contains(model);
        }

        return containsModel;
    }

    public static String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelId = applicationInfo.labelRes;
        // A label resource id of 0 means the label is stored as plain text, so the non-localized
        // label is used instead of a resource lookup.
        return labelId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelId);
    }

    public static String getAppVersion(Context context) {
        String versionName;
        try {
             versionName =
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(),
                            0).versionName;

        } catch (PackageManager.NameNotFoundException nameNotFoundException)    {
            // Returns "" on failure so that getShortenedAppVersion can detect it by length zero.
            versionName = "";
            Log.e(LOG_TAG, "Problem getting app version name", nameNotFoundException);
        }

        return versionName;
    }

    public static Integer getAppVersionCode(Context context) {
        int versionCode;
        try {
            versionCode =
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(),
                            0).versionCode;

        } catch (PackageManager.NameNotFoundException nameNotFoundException)    {
            // A version code of 0 signals that the package lookup failed.
            versionCode = 0;
            Log.e(LOG_TAG, "Problem getting app version code", nameNotFoundException);
        }

        return versionCode;
    }

    public static String getLocalizationCode(Context context) {
        String localizationCode;

        // Gives the language alone when there is no region, otherwise language and region joined
        // with a hyphen, so "en" and "US" give "en-US". An empty language gives "" with no region
        // appended.
        localizationCode = Locale.getDefault().getLanguage();
        if (localizationCode.length() > 0){
            String region = getRegionCode();
            if ((region != null) && (region.length() > 0)) {
                localizationCode += "-" + region;
            }
        }

        return localizationCode;
    }

    public static String getRegionCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getShortenedAppVersion(Context context) {
        String version;
        String fullVersion = getAppVersion(context);

        if (fullVersion.length() == 0) {
            version = "";
        } else {
            // Drops the last dot-separated part, so "2.4.1" gives "2.4"; the version name must
            // contain a dot.
            version = fullVersion.substring(0, fullVersion.lastIndexOf("."));
        }

        return version;
    }

    public static String getDeviceModelId(){
        return Build.MODEL;
    }

    private static void buildDeviceMap(Context context) {
        Resources resources = context.getResources();

        // Every listed manufacturer gets an entry, but only the one name checked below gets models
        // from a second array; the others get an empty list.
        String[] devices = resources.getStringArray(R.array.alt_devices_manufacturer_array);
        for (String device : devices) {
            List<String> models = new ArrayList<>();
            if (device.equals("samsung")) {
                models = Arrays.asList(resources.getStringArray(R.array.alt_devices_samsung_model_array));
            }

            mAltDevices.put(device, models);
        }
    }

}
