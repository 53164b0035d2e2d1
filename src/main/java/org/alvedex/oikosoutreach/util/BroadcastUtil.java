/*
 * Builds and sends in-process broadcasts through LocalBroadcastManager so components can signal
 * one another without holding references. Each send method creates an Intent whose action is one
 * of the ACTION_ constants, attaches any payload under BROADCAST_KEY_ constants, and hands it to
 * the manager obtained from the supplied Context. Senders and receivers share nothing but these
 * string constants, so a receiver must register an IntentFilter for the same action and read
 * extras with the same keys and types that the matching send method wrote. Nothing is returned or
 * awaited: the manager delivers later, on the main thread, to the receivers whose filters matched
 * when the broadcast was sent.
 */
package org.alvedex.oikosoutreach.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;

import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;

/**
 * The purpose of this utility class is to encapsulate all broadcasts being sent from anywhere in
 * the application, making it easy to determine where and from which components broadcasts are
 * being sent. It also provides a single class where all constants for broadcast messages, actions,
 * and keys are defined.
 */
public final class BroadcastUtil {

    // Class members
    public static final String ACTION_ACCOUNT_UPDATED =
            "action_account_updated";
    public static final String ACTION_ADD_ACTIVITY_DIALOG_CLOSED =
            "action_add_activity_dialog_closed";
    public static final String ACTION_ALL_OUTREACHES_RETRIEVED =
            "action_all_outreaches_retrieved";
    /**
     * The action text is "action_login_complete", not a lowercase form of the constant's name, so
     * any code that matches on a literal string must use that text.
     */
    public static final String ACTION_AUTHENTICATION_COMPLETE =
            "action_login_complete";
    public static final String ACTION_CHECK_USERNAME_COMPLETE =
            "action_check_username_complete";
    public static final String ACTION_DOWNLOAD_STARTED =
            "action_download_started";
    public static final String ACTION_DYNAMIC_LINK_RECEIVED =
            "action_dynamic_link_received";
    public static final String ACTION_ERROR_LOGOUT =
            "action_error_logout";
    public static final String ACTION_ERROR_MESSAGE =
            "action_error_message";
    public static final String ACTION_FORCE_UPDATE =
            "action_force_update";
    public static final String ACTION_GET_USER_PROFILE_COMPLETE =
            "action_get_user_profile_complete";
    public static final String ACTION_IMAGE_DOWNLOADED =
            "action_image_downloaded";
    public static final String ACTION_KEYBOARD_BACK_PRESSED =
            "action_keyboard_back_pressed";
    public static final String ACTION_LOCATION_SELECTED =
            "action_location_selected";
    public static final String ACTION_NETWORK_STATUS_CHANGED =
            "action_network_status_changed";
    public static final String ACTION_OUTREACH_JOINED =
            "action_outreach_joined";
    public static final String ACTION_OUTREACH_RECORDS_RETRIEVED =
            "action_outreach_records_retrieved";
    public static final String ACTION_PASSWORD_RESET =
            "action_password_reset";
    public static final String ACTION_RECOMMENDED_APP_VERSION_UPDATED =
            "action_recommended_app_version_updated";
    public static final String ACTION_REMOTE_CONFIG_ACTIVATED =
            "action_remote_config_activated";
    public static final String ACTION_REVERSE_GEOCODE_COMPLETE =
            "action_reverse_geocode_complete";
    public static final String ACTION_USER_ADOPTION_AREA_DELETE =
            "action_user_adoption_area_delete";
    public static final String ACTION_USER_ADOPTION_AREA_EDIT =
            "action_user_adoption_area_edit";
    public static final String ACTION_USER_OUTREACHES_RETRIEVED =
            "action_user_outreaches_retrieved";

    /**
     * Extra keys are shared across actions. For example, the API response key carries raw JSON
     * text for authentication, username check, outreach records and password reset, so a receiver
     * must know the action before it can interpret the payload.
     */
    public static final String BROADCAST_KEY_API_RESPONSE =
            "key_response";
    public static final String BROADCAST_KEY_DOWNLOAD_REFERENCE =
            "key_download_reference";
    public static final String BROADCAST_KEY_ERROR_MESSAGE =
            "key_error_message";
    public static final String BROADCAST_KEY_FILE_ID =
            "key_file_id";
    public static final String BROADCAST_KEY_IMAGE_ID =
            "key_image_id";
    public static final String BROADCAST_KEY_IS_ERROR =
            "key_is_error";
    public static final String BROADCAST_KEY_LATITUDE =
            "key_latitude";
    public static final String BROADCAST_KEY_LONGITUDE =
            "key_longitude";
    public static final String BROADCAST_KEY_MESSAGE =
            "key_message";
    public static final String BROADCAST_KEY_NEW_ACTIVITY =
            "key_new_activity";
    public static final String BROADCAST_KEY_OUTREACH_ID =
            "key_outreach_id";
    public static final String BROADCAST_KEY_RESIDENCE_INFO =
            "key_residence_info";
    public static final String BROADCAST_KEY_SOURCE_ACTION =
            "key_source_action";
    public static final String BROADCAST_KEY_UPDATE_MESSAGE =
            "key_update_message";
    public static final String BROADCAST_KEY_USER_ID =
            "key_user_id";
    public static final String BROADCAST_KEY_USER_ADOPTION_AREA_ID =
            "key_user_adoption_area_id";

    private static final String LOG_TAG =
            BroadcastUtil.class.getName();

    // Private constructor because this is a utility class that only uses static methods
    private BroadcastUtil() {
    }

    /**
     * Because isError is a boxed Boolean, Java binds the Serializable overload of putExtra, so a
     * null flag is stored as-is rather than unboxed. A receiver that reads it with getBooleanExtra
     * and a default gets that default when the flag is null.
     */
    public static void sendAccountUpdatedBroadcast(Context context, String message, Boolean isError) {
        Intent broadcastIntent = new Intent(ACTION_ACCOUNT_UPDATED);
        broadcastIntent.putExtra(BROADCAST_KEY_MESSAGE, message);
        broadcastIntent.putExtra(BROADCAST_KEY_IS_ERROR, isError);

        // LocalBroadcastManager keeps delivery inside this app's process. Its return value, which
        // tells whether any receiver matched, is ignored, so sending with no listeners registered
        // fails silently.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * The primitive flag is always written, so a receiver never has to tell a missing value apart
     * from false.
     */
    public static void sendAddActivityDialogClosedBroadcast(Context context, boolean newActivity) {
        Intent broadcastIntent = new Intent(ACTION_ADD_ACTIVITY_DIALOG_CLOSED);
        broadcastIntent.putExtra(BROADCAST_KEY_NEW_ACTIVITY, newActivity);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Signal-only broadcasts like this one carry no extras; any data must be obtained by the
     * receiver itself.
     */
    public static void sendAllOutreachesRetrievedBroadcast(Context context) {
        Intent broadcastIntent = new Intent(ACTION_ALL_OUTREACHES_RETRIEVED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Passes the raw API response as a JSON string under BROADCAST_KEY_API_RESPONSE and leaves
     * parsing to the receiver.
     */
    public static void sendAuthenticationCompleteBroadcast(Context context, String responseJSON) {
        Intent broadcastIntent = new Intent(ACTION_AUTHENTICATION_COMPLETE);
        broadcastIntent.putExtra(BROADCAST_KEY_API_RESPONSE, responseJSON);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Uses the same response key as authentication but a distinct action, so receivers tell the
     * two apart by action alone.
     */
    public static void sendCheckUsernameBroadcast(Context context, String responseJSON) {
        Intent broadcastIntent = new Intent(ACTION_CHECK_USERNAME_COMPLETE);
        broadcastIntent.putExtra(BROADCAST_KEY_API_RESPONSE, responseJSON);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Stores the file name under the file-id key and the reference as a primitive long, so
     * receivers read it with getLongExtra.
     */
    public static void sendDownloadStartedBroadcast(Context context, String fileName, long downloadReference) {
        Intent broadcastIntent = new Intent(ACTION_DOWNLOAD_STARTED);
        broadcastIntent.putExtra(BROADCAST_KEY_FILE_ID, fileName);
        broadcastIntent.putExtra(BROADCAST_KEY_DOWNLOAD_REFERENCE, downloadReference);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendDynamicLinkReceivedBroadcast(Context context) {
        Intent broadcastIntent = new Intent(ACTION_DYNAMIC_LINK_RECEIVED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Error logout and plain error messages share the error-message key but use different actions,
     * so a receiver listening for one never sees the other.
     */
    public static void sendErrorLogoutBroadcast(Context context, String errorMessage) {
        Intent broadcastIntent = new Intent(ACTION_ERROR_LOGOUT);
        broadcastIntent.putExtra(BROADCAST_KEY_ERROR_MESSAGE, errorMessage);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * The source action is added only when it is non-null, so a receiver's getStringExtra returns
     * null whenever none was given. The error text itself is always put, even if it is null.
     */
    public static void sendErrorMessageBroadcast(Context context, String errorMessage, String sourceAction) {
        Intent broadcastIntent = new Intent(ACTION_ERROR_MESSAGE);
        broadcastIntent.putExtra(BROADCAST_KEY_ERROR_MESSAGE, errorMessage);
        if (sourceAction != null) {
            broadcastIntent.putExtra(BROADCAST_KEY_SOURCE_ACTION, sourceAction);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Carries the text for a mandatory update under its own key, separate from the generic message
     * key.
     */
    public static void sendForcedUpdateBroadcast(Context context, String updateMessage) {
        Intent broadcastIntent = new Intent(ACTION_FORCE_UPDATE);
        broadcastIntent.putExtra(BROADCAST_KEY_UPDATE_MESSAGE, updateMessage);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendGetUserProfileCompleteBroadcast(Context context) {
        Intent broadcastIntent = new Intent(ACTION_GET_USER_PROFILE_COMPLETE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendImageDownloadedBroadcast(Context context, String imageId) {
        Intent broadcastIntent = new Intent(ACTION_IMAGE_DOWNLOADED);
        broadcastIntent.putExtra(BROADCAST_KEY_IMAGE_ID, imageId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendKeyboardBackPressedBroadcast(Context context) {
        Intent broadcastIntent = new Intent(ACTION_KEYBOARD_BACK_PRESSED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Stores the point as two separate double extras rather than as one object, so a receiver
     * rebuilds it from the pair. selectedLocation must be non-null because its fields are read
     * directly. For example, (47.6, -122.3) arrives as latitude 47.6 and longitude -122.3.
     */
    public static void sendLocationSelectedBroadcast(Context context, LatLng selectedLocation) {
        Intent broadcastIntent = new Intent(ACTION_LOCATION_SELECTED);
        broadcastIntent.putExtra(BROADCAST_KEY_LATITUDE, selectedLocation.latitude);
        broadcastIntent.putExtra(BROADCAST_KEY_LONGITUDE, selectedLocation.longitude);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendNetworkStatusChangedBroadcast(Context context) {
        Intent broadcastIntent = new Intent(ACTION_NETWORK_STATUS_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * A Long argument makes Java pick the Serializable overload of putExtra, so a null id is
     * stored without an unboxing exception. The same holds for the user id in
     * sendUserOutreachesRetrievedBroadcast.
     */
    public static void sendOutreachJoinedBroadcast(Context context, Long outreachId) {
        Intent broadcastIntent = new Intent(ACTION_OUTREACH_JOINED);
        broadcastIntent.putExtra(BROADCAST_KEY_OUTREACH_ID, outreachId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Third user of the response key; the action alone identifies the payload as outreach records.
     */
    public static void sendOutreachRecordsRetrievedBroadcast(Context context, String responseJSON) {
        Intent broadcastIntent = new Intent(ACTION_OUTREACH_RECORDS_RETRIEVED);
        broadcastIntent.putExtra(BROADCAST_KEY_API_RESPONSE, responseJSON);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendPasswordResetBroadcast(Context context, String responseJSON) {
        Intent broadcastIntent = new Intent(ACTION_PASSWORD_RESET);
        broadcastIntent.putExtra(BROADCAST_KEY_API_RESPONSE, responseJSON);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendRecommendedAppVersionUpdatedBroadcast(Context context) {
        Intent broadcastIntent = new Intent(ACTION_RECOMMENDED_APP_VERSION_UPDATED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendRemoteConfigActivatedBroadcast(Context context) {
        Intent broadcastIntent = new Intent(ACTION_REMOTE_CONFIG_ACTIVATED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * The residence info is a JSON string supplied by the caller, and this method neither checks
     * nor parses it.
     */
    public static void sendReverseGeocodingCompleteBroadcast(
            Context context,
            String residenceInfoJsonString) {
        Intent broadcastIntent = new Intent(ACTION_REVERSE_GEOCODE_COMPLETE);
        broadcastIntent.putExtra(BROADCAST_KEY_RESIDENCE_INFO, residenceInfoJsonString);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    public static void sendUserOutreachesRetrievedBroadcast(Context context, Long userId) {
        Intent broadcastIntent = new Intent(ACTION_USER_OUTREACHES_RETRIEVED);
        broadcastIntent.putExtra(BROADCAST_KEY_USER_ID, userId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * With a null area the broadcast is still sent, but without the id extra, so receivers must
     * handle its absence. getUserAdoptionAreaId is called only when an area is given.
     */
    public static void sendUserAdoptionAreaDeleteBroadcast(Context context,
                                                           UserAdoptionArea userAdoptionArea) {
        Intent broadcastIntent = new Intent(ACTION_USER_ADOPTION_AREA_DELETE);

        if (userAdoptionArea != null) {
            broadcastIntent.putExtra(
                    BroadcastUtil.BROADCAST_KEY_USER_ADOPTION_AREA_ID,
                    userAdoptionArea.getUserAdoptionAreaId());
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Mirrors the delete broadcast with the same key and the same null handling; the action is the
     * only thing that distinguishes the two.
     */
    public static void sendUserAdoptionAreaEditBroadcast(Context context,
                                                         UserAdoptionArea userAdoptionArea) {
        Intent broadcastIntent = new Intent(ACTION_USER_ADOPTION_AREA_EDIT);

        if (userAdoptionArea != null) {
            broadcastIntent.putExtra(
                    BROADCAST_KEY_USER_ADOPTION_AREA_ID,
                    userAdoptionArea.getUserAdoptionAreaId());
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

}
