package org.alvedex.oikosoutreach.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.alvedex.oikosoutreach.db.entities.RecommendedAppVersion;
import org.alvedex.oikosoutreach.support.OutreachSample;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class just to access this app shared preferences. This app is using default shared
 * preferences, so there is no reason to use a specific name for the SharedPreferences file.
 */
public final class SharedPreferencesUtil
{
    /**
     * These strings are the persisted preference names; renaming one leaves values saved under the
     * old name unread.
     */
    private static final String KEY_ALL_OUTREACHES_RESPONSE = "key_all_outreaches_responses";

    private static final String KEY_DEVICE_ID = "key_device_id";

    private static final String KEY_ADOPTION_MODE = "key_adoption_mode";

    private static final String KEY_JOIN_GROUP = "key_join_group";

    private static final String KEY_LAST_LATITUDE = "key_last_latitude";

    private static final String KEY_LAST_LONGITUDE = "key_last_longitude";

    private static final String KEY_LAST_ZOOM = "key_last_zoom";

    private static final String KEY_RECOMMENDED_APP_VERSION_SHOWN_MESSAGE
            = "key_recommended_app_version_shown_message";

    private static final String KEY_RECOMMENDED_APP_VERSION="key_recommended_app_version";

    private static final String KEY_RECOMMENDED_APP_VERSION_UPDATE_MESSAGE
            = "key_recommended_app_version_update_message";

    private static final String KEY_SOURCE_CODE = "key_source_code";

    private static final String KEY_TRAINING_EVENT_CODE = "key_training_event_code";

    private static final String KEY_TESTING_MODE = "key_testing_mode";

    private static final String LOG_TAG = SharedPreferencesUtil.class.getName();

    /**
     * Gets all the Outreach samples stored in the All Outreaches response preference.
     *
     * @param context The Activity context.
     * @return List of all the Outreaches samples (the Outreach model lite version) the user has.
     */
    public static List<OutreachSample> getAllOutreachSamples(Context context)
    {
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        String allOutreachesResponse = PreferenceManager.getDefaultSharedPreferences(context).
                                                    getString(KEY_ALL_OUTREACHES_RESPONSE, "");

        // When nothing has been saved, the empty default is not valid JSON, so this catch also
        // covers the first run and yields an empty list rather than null.
        try
        {
            return JsonConversionUtil.convertJsonToOutreachSampleList(
                    new JSONObject(allOutreachesResponse));
        }
        catch (JSONException e)
        {
            Log.e(LOG_TAG, "There was a problem parsing the All Outreaches response.");
            return new ArrayList<>();
        }
    }

    /**
     * Gets an Outreach sample that has the access code passed.
     *
     * @param context The Activity context.
     * @param accessCode The accessCode to look for.
     * @return The OutreachSample found in the All Outreaches preferences, null otherwise.
     */
    public static OutreachSample getOutreachSampleByAccessCode(Context context, String accessCode)
    {
        // Stays null when no sample matches, nothing is stored, or the stored JSON cannot be
        // parsed.
        OutreachSample result = null;
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        String allOutreachesResponse = PreferenceManager.getDefaultSharedPreferences(context).
                                                    getString(KEY_ALL_OUTREACHES_RESPONSE, "");

        try
        {
            List<OutreachSample> outreachSamplesList = JsonConversionUtil
                    .convertJsonToOutreachSampleList(new JSONObject(allOutreachesResponse));

            for (OutreachSample outreachSample : outreachSamplesList)
            {
                // If several samples share an access code, the first one in list order wins; a
                // null accessCode never matches.
                if (outreachSample.getAccessCode().equals(accessCode))
                {
                    result = outreachSample;
                    break;
                }
            }
        }
        catch (JSONException e)
        {
            Log.e(LOG_TAG, "There was a problem parsing the All Outreaches response.");
        }

        return result;
    }

    /**
     * Gets an Outreach sample that has the outreach code passed.
     *
     * @param context The Activity context.
     * @param outreachCode The outreachCode to look for.
     * @return The OutreachSample found in the All Outreaches preferences, null otherwise.
     */
    public static OutreachSample getOutreachSampleByOutreachCode(Context context,
                                                                 String outreachCode)
    {
        OutreachSample result = null;
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        String allOutreachesResponse = PreferenceManager.getDefaultSharedPreferences(context).getString(
                KEY_ALL_OUTREACHES_RESPONSE, "");

        try
        {
            List<OutreachSample> outreachSamplesList = JsonConversionUtil
                    .convertJsonToOutreachSampleList(new JSONObject(allOutreachesResponse));

            for (OutreachSample outreachSample : outreachSamplesList)
            {
                // If several samples share an outreach code, the first one in list order wins; a
                // null outreachCode never matches.
                if (outreachSample.getOutreachCode().equals(outreachCode))
                {
                    result = outreachSample;
                    break;
                }
            }
        }
        catch (JSONException e)
        {
            Log.e(LOG_TAG, "There was a problem parsing the All Outreaches response.");
        }

        return result;
    }

    /**
     * Returns false when testing mode was never saved.
     */
    public static boolean getAppInTestingMode(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_TESTING_MODE,
                false);
    }

    /**
     * Gets the stored join group code.
     *
     * @param context The Activity context.
     * @return The join code or null if there is none.
     */
    public static String getJoinGroupCode(Context context)
    {
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_JOIN_GROUP, null);
    }

    /**
     * With nothing saved, both coordinates default to 0.0, so callers get a (0, 0) position rather
     * than null.
     */
    public static LatLng getLastLocation(Context context)
    {
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Read as strings to match saveDoublePreference, which stores the full double text, so a
        // value such as "-33.4569" parses back unchanged.
        String latitude = preferences.getString(KEY_LAST_LATITUDE, "0.0");
        String longitude = preferences.getString(KEY_LAST_LONGITUDE, "0.0");

        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public static Float getLastZoomLevel(Context context)
    {
        // Returns 0 when no zoom level was saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(KEY_LAST_ZOOM, 0);
    }

    /**
     * Reads the recommended app version, its update message and whether that message has already
     * been shown to the user. The message is considered not shown when nothing is stored.
     *
     * @param context The Activity context.
     * @return The RecommendedAppVersion object.
     */
    public static RecommendedAppVersion getRecommendedAppVersion(Context context)
    {
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        boolean recommendedAppVersionShown
                = preferences.getBoolean(KEY_RECOMMENDED_APP_VERSION_SHOWN_MESSAGE, false);

        // A version of 0, an empty message and "not shown" are the defaults when no recommended
        // version has been saved.
        Float recommendedAppVersion
                = preferences.getFloat(KEY_RECOMMENDED_APP_VERSION, 0);

        String recommendedAppVersionUpdateMessage
                = preferences.getString(KEY_RECOMMENDED_APP_VERSION_UPDATE_MESSAGE,"");

        return new RecommendedAppVersion(recommendedAppVersionShown, recommendedAppVersion,
                recommendedAppVersionUpdateMessage);
    }

    /**
     * Returns null when no source code was saved.
     */
    public static String getSourceCode(Context context)
    {
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SOURCE_CODE,
                null);
    }

    /**
     * Returns null when no training event code was saved.
     */
    public static String getTrainingEventCode(Context context)
    {
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                KEY_TRAINING_EVENT_CODE, null);
    }

    /**
     * Returns false when adoption mode was never saved.
     */
    public static boolean isInAdoptionMode(Context context)
    {
        // Use the default shared preferences object as no particular name for the SharedPreferences
        // file is going to be used.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_ADOPTION_MODE, false);
    }

    public static void saveAdoptionModeState(Context context, boolean isInAdoptionMode)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        saveBooleanPreference(context, KEY_ADOPTION_MODE, isInAdoptionMode);
    }

    /**
     * The whole response is kept as a single string, and every sample getter re-parses it on each
     * call.
     */
    public static void saveAllOutreachesResponse(Context context, JSONObject allOutreachesResponse)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used. Store the entire JSONObject as a String independently of its
        // size.
        saveStringPreference(context, KEY_ALL_OUTREACHES_RESPONSE, allOutreachesResponse.toString());
    }

    public static void saveAppTestingMode(Context context, boolean isInTestingMode)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        saveBooleanPreference(context, KEY_TESTING_MODE, isInTestingMode);
    }

    /**
     * Saves the join group code.
     *
     * @param context The Activity context.
     * @param joinGroupCode The value to be stored (null removes it).
     */
    public static void saveJoinGroup(Context context, String joinGroupCode)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        saveStringPreference(context, KEY_JOIN_GROUP, joinGroupCode);
    }

    /**
     * Latitude and longitude are written by two separate edits, each applied on its own.
     */
    public static void saveLastLocation(Context context, LatLng lastLocation)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        saveDoublePreference(context, KEY_LAST_LATITUDE, lastLocation.latitude);
        saveDoublePreference(context, KEY_LAST_LONGITUDE, lastLocation.longitude);
    }

    public static void saveLastZoomLevel(Context context, Float zoomLevel)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        saveFloatPreference(context, KEY_LAST_ZOOM, zoomLevel);
    }

    /**
     * Saves the recommended app version values and notifies that they were updated.
     *
     * @param context The Activity context.
     * @param recommendedAppVersion The value to be stored.
     */
    public static void saveRecommendedAppVersion(Context context, RecommendedAppVersion recommendedAppVersion)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        saveBooleanPreference(context,
                KEY_RECOMMENDED_APP_VERSION_SHOWN_MESSAGE, recommendedAppVersion.isMessageShown());
        saveFloatPreference(context,
                KEY_RECOMMENDED_APP_VERSION, recommendedAppVersion.getRecommendedAppVersion());
        // A null update message removes the stored one, so the getter then returns its empty
        // default.
        saveStringPreference(context,
                KEY_RECOMMENDED_APP_VERSION_UPDATE_MESSAGE, recommendedAppVersion.getUpdateMessage());

        // Sent only after the three writes. apply() updates the in-memory preferences at once, so
        // receivers that read them see the new values even before the disk writes finish.
        BroadcastUtil.sendRecommendedAppVersionUpdatedBroadcast(context);
    }

    public static void saveSourceCode(Context context, String sourceCode)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        saveStringPreference(context, KEY_SOURCE_CODE, sourceCode);
    }

    public static void saveTrainingEventCode(Context context, String trainingEventCodeValue)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        saveStringPreference(context, KEY_TRAINING_EVENT_CODE, trainingEventCodeValue);
    }

    /**
     * apply() writes to disk asynchronously, but readers in this process see the value
     * immediately.
     */
    private static void saveBooleanPreference(Context context, String key, boolean value)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).
                                                                                        edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * SharedPreferences has no double type, so doubles are stored as their String.valueOf text
     * (12.5 becomes "12.5") to keep full precision. getLastLocation parses them back.
     */
    private static void saveDoublePreference(Context context, String key, Double value)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).
                                                                                        edit();
        // A null value removes the key, so the matching getter falls back to its default.
        if (value == null)
        {
            editor.remove(key);
        }
        else
        {
            editor.putString(key, String.valueOf(value));
        }

        editor.apply();
    }

    private static void saveFloatPreference(Context context, String key, Float value)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // A null value removes the key, so the getter returns its default, such as 0 for the zoom
        // level.
        if (value == null)
        {
            editor.remove(key);
        }
        else
        {
            editor.putFloat(key, value);
        }

        editor.apply();
    }

    private static void saveIntPreference(Context context, String key, Integer value)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value == null)
        {
            editor.remove(key);
        }
        else
        {
            editor.putInt(key, value);
        }

        editor.apply();
    }

    private static void saveLongPreference(Context context, String key, Long value)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value == null)
        {
            editor.remove(key);
        }
        else
        {
            editor.putLong(key, value);
        }

        editor.apply();
    }

    private static void saveStringPreference(Context context, String key, String value)
    {
        // Use the default SharedPreferences object as no particular name for the SharedPreferences
        // file is going to be used.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Removing the key instead of storing null lets getters such as getJoinGroupCode return
        // their null default.
        if (value == null)
        {
            editor.remove(key);
        }
        else
        {
            editor.putString(key, value);
        }

        editor.apply();
    }
}
