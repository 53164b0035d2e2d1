/*
 * Sends this app's requests to the outreach server. URLs are built from a base address chosen by
 * the testing-mode preference, plus an endpoint script and an action or id query. JSON bodies get
 * the app code, localization code and app version, plus the current session id when auth is
 * required, and go out through the shared VolleyRequestQueue. The blocking sendRequest waits on a
 * RequestFuture, turns "ERROR" and "UPDATE" results and transport failures into broadcasts, and
 * returns the parsed reply; image uploads skip Volley and write a multipart body over
 * HttpURLConnection. A typical call builds the URL, fills the action-specific keys, calls
 * addRequiredRequestParams and then sends.
 */
package org.alvedex.oikosoutreach.api.ehc;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.alvedex.oikosoutreach.api.volleyintegration.VolleyRequestQueue;
import org.alvedex.oikosoutreach.db.entities.CachedRequest;
import org.alvedex.oikosoutreach.db.entities.Session;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.repositories.CachedRequestRepository;
import org.alvedex.oikosoutreach.repositories.SessionRepository;
import org.alvedex.oikosoutreach.util.BroadcastUtil;
import org.alvedex.oikosoutreach.util.DeviceUtil;
import org.alvedex.oikosoutreach.util.FileUtil;
import org.alvedex.oikosoutreach.util.NetworkUtil;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so it is used only through subclasses, which reach the protected action names, request
 * keys and send helpers. Apart from maxBufferSize every field is final, so an instance carries no
 * state that changes between calls.
 */
public abstract class EhcApi {

    // JSON RESPONSE RESULT VALUES:
    public static final String RESPONSE_VALUE_RESULT_OK = "OK";
    /**
     * sendRequest compares the "result" value with this one, then reads error_message, logs it and
     * checks it for the login-required text.
     */
    public static final String RESPONSE_VALUE_RESULT_ERROR = "ERROR";
    /**
     * When "result" has this value, sendRequest reads update_content and broadcasts it as a forced
     * update; the response is still returned to the caller.
     */
    public static final String RESPONSE_VALUE_RESULT_FORCE_UPDATE = "UPDATE";
    public static final String RESPONSE_VALUE_RESULT_USERNAME_CHECK_AVAILABLE = "AVAILABLE";
    public static final String RESPONSE_VALUE_RESULT_USERNAME_CHECK_IN_USE = "IN_USE";
    /**
     * Matched against the error_message value, not against "result"; an exact match sends the
     * error-logout broadcast.
     */
    public static final String RESPONSE_VALUE_RESULT_ERROR_LOGIN_REQUIRED = "Login required";

    // JSON RESPONSE KEYS:
    public static final String RESPONSE_KEY_RESULT = "result";
    public static final String RESPONSE_KEY_ERROR_MESSAGE = "error_message";
    public static final String RESPONSE_KEY_USER_PROFILE = "user_profile";
    public static final String RESPONSE_KEY_SESSION_ID = "session_identifier";
    public static final String RESPONSE_KEY_ACCESS_CODE = "access_code";
    public static final String RESPONSE_KEY_FIRST_NAME = "first_name";
    public static final String RESPONSE_KEY_ADDRESS_1 = "address_1";
    public static final String RESPONSE_KEY_ADDRESS_2 = "address_2";
    public static final String RESPONSE_KEY_LAST_NAME = "last_name";
    public static final String RESPONSE_KEY_EMAIL_ADDRESS = "email_address";
    public static final String RESPONSE_KEY_PHONE_NUMBER = "phone_number";
    public static final String RESPONSE_KEY_WEBPAGE = "web_page";
    public static final String RESPONSE_KEY_DETAILED_DESCRIPTION = "detailed_description";
    public static final String RESPONSE_KEY_CITY = "city";
    public static final String RESPONSE_KEY_STATE = "state";
    public static final String RESPONSE_KEY_POSTAL_CODE = "postal_code";
    public static final String RESPONSE_KEY_COUNTRY_CODE = "country_code";
    public static final String RESPONSE_KEY_COUNTRY_NAME = "country_name";
    public static final String RESPONSE_KEY_LANGUAGE = "language";
    public static final String RESPONSE_KEY_LANGUAGE_ID = "language_id";
    public static final String RESPONSE_KEY_RECOMMENDED_VERSION = "recommended_version";
    public static final String RESPONSE_KEY_UPDATE_CONTENT = "update_content";
    public static final String RESPONSE_KEY_ISO_CODE = "iso_code";
    public static final String RESPONSE_KEY_COUNTRY_ID = "country_id";
    public static final String RESPONSE_KEY_OUTREACH_TYPES = "outreach_types";
    public static final String RESPONSE_KEY_PARTNERS = "partners";
    public static final String RESPONSE_KEY_OUTREACH_TYPE_ID = "outreach_type_id";
    public static final String RESPONSE_KEY_OUTREACH_TYPE_CODE = "outreach_type_code";
    public static final String RESPONSE_KEY_OUTREACH_MATERIAL_TYPES = "outreach_material_types";
    public static final String RESPONSE_KEY_OUTREACH_MATERIAL_TYPE_ID = "outreach_material_type_id";
    public static final String RESPONSE_KEY_OUTREACH_MATERIAL_TYPE_CODE = "outreach_material_type_code";
    public static final String RESPONSE_KEY_OUTREACH_ACTIVITY_TYPES = "outreach_activity_types";
    public static final String RESPONSE_KEY_OUTREACH_ACTIVITY_TYPE_ID = "outreach_activity_type_id";
    public static final String RESPONSE_KEY_OUTREACH_ACTIVITY_TYPE_CODE = "outreach_activity_type_code";
    public static final String RESPONSE_KEY_USER_ADOPTION_AREAS = "user_adoption_areas";
    public static final String RESPONSE_KEY_USER_ADOPTION_TYPES = "user_adoption_types";
    public static final String RESPONSE_KEY_USER_ADOPTION_AREA_ID = "user_adoption_area_id";
    public static final String RESPONSE_KEY_USER_ADOPTION_TYPE_ID = "user_adoption_type_id";
    public static final String RESPONSE_KEY_USER_ADOPTION_TYPE_CODE = "user_adoption_type_code";
    public static final String RESPONSE_KEY_USER_ID = "user_id";
    public static final String RESPONSE_KEY_OUTREACH_PARTNER_ID = "outreach_partner_id";
    public static final String RESPONSE_KEY_PARTNER_NAME = "partner_name";
    public static final String RESPONSE_KEY_OUTREACH_INFO = "outreach_info";
    public static final String RESPONSE_KEY_OUTREACH_ID = "outreach_id";
    public static final String RESPONSE_KEY_OUTREACH_TEXT = "outreach_text";
    public static final String RESPONSE_KEY_OUTREACH_ACTIVITY_TYPE_CODES = "outreach_activity_type_codes";
    public static final String RESPONSE_KEY_OUTREACH_MATERIAL_TYPE_CODES = "outreach_material_type_codes";
    public static final String RESPONSE_KEY_OUTREACH_CODE = "outreach_code";
    public static final String RESPONSE_KEY_QUANTITY = "quantity";
    public static final String RESPONSE_KEY_LATITUDE = "latitude";
    public static final String RESPONSE_KEY_TIME_CREATED = "time_created";
    public static final String RESPONSE_KEY_LONGITUDE = "longitude";
    public static final String RESPONSE_KEY_POST_VARIABLES = "post_variables";
    public static final String RESPONSE_KEY_OUTREACH_RECORDS = "outreach_records";
    public static final String RESPONSE_KEY_OUTREACHES = "outreaches";

    /**
     * org.json key lookups are case-sensitive, so these upper-case keys only match fields spelled
     * exactly the same way.
     */
    public static final String RESPONSE_KEY_WEBSITE_LINK = "WEBSITE_LINK";
    public static final String RESPONSE_KEY_TWITTER_LINK = "TWITTER_LINK";
    public static final String RESPONSE_KEY_INSTAGRAM_LINK = "INSTAGRAM_LINK";
    public static final String RESPONSE_KEY_FACEBOOK_LINK = "FACEBOOK_LINK";
    public static final String RESPONSE_KEY_WEBSITE_EMAIL_ADDRESS = "WEBSITE_EMAIL_ADDRESS";
    public static final String RESPONSE_KEY_DESCRIPTION = "description";
    public static final String RESPONSE_KEY_SELECTION_CRITERIA = "selection_criteria";
    public static final String RESPONSE_KEY_SORT_ORDER = "sort_order";
    public static final String RESPONSE_KEY_PHONE_NUMBERS = "phone_numbers";
    public static final String RESPONSE_KEY_LINK_NAME = "link_name";

    /**
     * The full class name, used as the tag for every log line written here.
     */
    private static final String LOG_TAG = EhcApi.class.getName();

    // ACTION TYPES:
    public static final String ACTION_SEND_FEEDBACK = "send_feedback";
    /**
     * buildActionUrl appends each action name as the value of the action query parameter. The
     * public ones can be read from any class; the protected ones only from subclasses and the same
     * package.
     */
    public static final String ACTION_ADD_OUTREACH_RECORD = "add_outreach_record";
    public static final String ACTION_UPDATE_PASSWORD = "update_password";
    protected static final String ACTION_DELETE_USER_ADOPTION_AREA = "delete_user_adoption_area";
    protected static final String ACTION_CHECK_USERNAME = "check_user_name";
    public static final String ACTION_UPDATE_USER = "update_user";
    public static final String ACTION_JOIN_OUTREACH = "join_outreach";
    public static final String ACTION_LEAVE_GROUP = "leave_group";
    /**
     * These are instance constants rather than static ones, so they can be read only through an
     * EhcApi object.
     */
    protected final String ACTION_GET_ALL_OUTREACHES = "get_all_outreaches";
    protected final String ACTION_GET_OUTREACH_INFO = "get_outreach_info";
    protected final String ACTION_GET_OUTREACH_RECORD_CONTROL_DATA = "get_outreach_record_control_data";
    protected final String ACTION_GET_OUTREACH_RECORDS = "get_outreach_records";
    protected final String ACTION_GET_RECOMMENDED_VERSION = "get_recommended_version";
    protected final String ACTION_GET_USER_ADOPTION_AREAS = "get_user_adoption_areas";
    protected final String ACTION_GET_USER_ADOPTION_TYPES = "get_user_adoption_types";
    protected final String ACTION_GET_USER_OUTREACHES = "get_user_outreaches";
    protected final String ACTION_RECORD_APP_ANALYTICS = "record_app_analytics";
    protected final String ACTION_SET_USER_ADOPTION_AREA = "set_user_adoption_area";
    protected final String ACTION_CREATE_USER = "create_user";
    protected final String ACTION_FORGOT_PASSWORD = "forgot_password";
    protected final String ACTION_GET_USER_PROFILE = "get_user_profile";
    protected final String ACTION_LOGIN = "login";
    protected final String ACTION_LOGOUT = "logout";
    protected final String ACTION_LOG_TOUCHPOINT = "log_touchpoint";

    // JSON REQUEST KEYS:
    private final String REQUEST_KEY_LOCALIZATION_CODE = "localization_code";
    /**
     * Private because only addRequiredRequestParams writes these three keys, and it adds them to
     * every body it is given.
     */
    private final String REQUEST_KEY_MOBILE_APP_CODE = "api_app_code";
    private final String REQUEST_KEY_MOBILE_APP_VERSION = "api_app_version";
    /**
     * Same key text as RESPONSE_KEY_SESSION_ID; addRequiredRequestParams puts the stored session
     * id under it when auth is required.
     */
    protected final String REQUEST_KEY_SESSION_ID = "session_identifier";
    protected final String REQUEST_KEY_ACCESS_CODE = "access_code";
    protected final String REQUEST_KEY_ADDRESS_1 = "address_1";
    protected final String REQUEST_KEY_ADDRESS_2 = "address_2";
    protected final String REQUEST_KEY_ALLOW_OUTREACH_RECORDS = "allow_outreach_records";
    protected final String REQUEST_KEY_CITY = "city";
    protected final String REQUEST_KEY_COUNTRY_CODE = "country_code";
    protected final String REQUEST_KEY_CONTENT = "content";
    protected final String REQUEST_KEY_DESCRIPTION = "description";
    protected final String REQUEST_KEY_EMAIL_ADDRESS = "email_address";
    protected final String REQUEST_KEY_ENTERPRISE_CODE = "enterprise_code";
    protected final String REQUEST_KEY_FIRST_NAME = "first_name";
    protected final String REQUEST_KEY_HELP_DESK_TYPE_CODE = "help_desk_type_code";
    protected final String REQUEST_KEY_LAST_NAME = "last_name";
    protected final String REQUEST_KEY_LATITUDE = "latitude";
    protected final String REQUEST_KEY_LONGITUDE = "longitude";
    protected final String REQUEST_KEY_NEW_PASSWORD = "new_password";
    protected final String REQUEST_KEY_RADIUS = "radius";
    protected final String REQUEST_KEY_OUTREACH_ID = "outreach_id";
    protected final String REQUEST_KEY_OUTREACH_CODE = "outreach_code";
    protected final String REQUEST_KEY_OUTREACH_ACTIVITY_TYPE_CODES = "outreach_activity_type_codes";
    protected final String REQUEST_KEY_OUTREACH_ACTIVITY_TYPE_ID = "outreach_activity_type_id";
    protected final String REQUEST_KEY_OUTREACH_MATERIAL_TYPE_CODES = "outreach_material_type_codes";
    protected final String REQUEST_KEY_OUTREACH_MATERIAL_TYPE_ID = "outreach_material_type_id";
    protected final String REQUEST_KEY_OUTREACH_ACTIVITY_TYPES = "outreach_activity_types";
    protected final String REQUEST_KEY_OUTREACH_MATERIAL_TYPES = "outreach_material_types";
    protected final String REQUEST_KEY_OUTREACH_TYPE_CODE = "outreach_type_code";
    protected final String REQUEST_KEY_PASSWORD = "password";
    protected final String REQUEST_KEY_POSTAL_CODE = "postal_code";
    protected final String REQUEST_KEY_QUANTITY = "quantity";
    protected final String REQUEST_KEY_SELECTION_CRITERIA = "selection_criteria";
    protected final String REQUEST_KEY_SOURCE_CODE = "source_code";
    protected final String REQUEST_KEY_STATE = "state";
    protected final String REQUEST_KEY_TIME_CREATED = "time_created";
    protected final String REQUEST_KEY_USER_ADOPTION_AREA_ID = "user_adoption_area_id";
    protected final String REQUEST_KEY_USER_ADOPTION_TYPE_CODE = "user_adoption_type_code";
    protected final String REQUEST_KEY_USER_ADOPTION_TYPE_ID = "user_adoption_type_id";
    protected final String REQUEST_KEY_USER_ID = "user_id";
    protected final String REQUEST_KEY_USERNAME = "user_name";

    /**
     * Sent under api_app_code in every body prepared by addRequiredRequestParams.
     */
    private final String REQUEST_VALUE_MOBILE_APP_CODE = "oikos_outreach_android";

    /**
     * CRLF ends each header line and each part in the multipart body that sendRequestWithImage
     * writes.
     */
    private final String lineEnd = "\r\n";
    /**
     * Has to match the boundary declared in the Content-Type header: each part starts with
     * "--*****" and the body ends with "--*****--".
     */
    private final String requestBoundary =  "*****";
    private final String twoHyphens =  "--";

    /**
     * Caps each file read during image upload at 1,048,576 bytes; it is package-private and not
     * final, so code in the same package can change it.
     */
    int maxBufferSize = 1024*1024;

    /**
     * Writes into the caller's requestParams instead of returning a copy, and put replaces any
     * value already stored under the same key. When authRequired is true the session comes from
     * SessionRepository; if none exists, only an error is logged and the request goes out without
     * session_identifier. The app code, localization code and app version are added on every call,
     * whether or not auth is required.
     */
    protected void addRequiredRequestParams(Application application, JSONObject requestParams, boolean authRequired) throws PackageManager.NameNotFoundException, JSONException {
        if (authRequired) {
            Session session = getSession(application);
            if (session != null) {
                String sessionIdentifier = session.getSessionId();
                requestParams.put(REQUEST_KEY_SESSION_ID, sessionIdentifier);
            } else {
                Log.e(LOG_TAG, "Auth: NO SESSION FOUND!!");
            }
        }

        Context context = application.getApplicationContext();

        requestParams.put(REQUEST_KEY_MOBILE_APP_CODE, REQUEST_VALUE_MOBILE_APP_CODE);
        requestParams.put(REQUEST_KEY_LOCALIZATION_CODE, getLocalizationCode(context));
        requestParams.put(REQUEST_KEY_MOBILE_APP_VERSION, getAppVersionForRequest(context));
    }

    /**
     * Builds a new SessionRepository on each call; a null session is handled by
     * addRequiredRequestParams rather than here.
     */
    private Session getSession(Application application) {
        SessionRepository sessionRepository = new SessionRepository(application);
        return sessionRepository.getCurrentSession();
    }

    private String getLocalizationCode(Context context) {
        return DeviceUtil.getLocalizationCode(context);
    }

    /**
     * Uses DeviceUtil's shortened version string, which is the form sent as api_app_version.
     */
    private String getAppVersionForRequest(Context context) {
        return DeviceUtil.getShortenedAppVersion(context);
    }

    /**
     * Inserts a row only when the lookup by objectId and requestAction finds none; otherwise it
     * overwrites that row's parameters. So caching params A and then params B for object "42" and
     * action update_user leaves a single row holding B. The parameters are stored as the JSON text
     * from toString, so later changes to requestParams do not reach the stored row.
     */
    protected void cacheRequest(Application application, String objectId, String requestAction, JSONObject requestParams) {
        CachedRequestRepository cachedRequestRepository = new CachedRequestRepository(application);
        CachedRequest cachedRequest = cachedRequestRepository.getByObjectIdAndRequestAction(objectId, requestAction);
        if (cachedRequest == null) {
            cachedRequest = new CachedRequest(objectId, requestAction, requestParams.toString());
            Log.i(LOG_TAG, cachedRequest.toString());
            cachedRequestRepository.insert(cachedRequest);
        } else {
            // Replace this CachedRequest's info (by overwriting the existing row in the local DB)
            // with another CachedRequest that is for the same object and request action.
            cachedRequest.setRequestAction(requestAction);
            cachedRequest.setRequestParams(requestParams.toString());
            Log.i(LOG_TAG, cachedRequest.toString());
            cachedRequestRepository.update(cachedRequest);
        }
    }

    /**
     * Passes the URL to the singleton VolleyRequestQueue's cancelRequestsByUrl.
     */
    protected void cancelRequestsByUrl(Context context, String url) {
        VolleyRequestQueue volleyRequestQueue = VolleyRequestQueue.getInstance(context);
        volleyRequestQueue.cancelRequestsByUrl(url);
    }

    protected void sendRequestForDownload(Context context, String jsonRequestString) {
    }

    /**
     * Blocking variant. With no connection it returns null without queueing anything; otherwise it
     * holds the calling thread for up to 30 seconds waiting for the reply. It returns the parsed
     * JSON even when the result is "ERROR" or "UPDATE", so callers check the result themselves. An
     * interrupt, a Volley failure or a timeout is rethrown after cleanup.
     */
    protected JSONObject sendRequest(Context context, String url, JSONObject requestParams) throws Exception {
        if (!NetworkUtil.hasInternetConnection(context)) {
            Log.w(LOG_TAG, "No internet connection");
            return null;
        }

        JSONObject response;
        // The future acts as both the success and the error listener, so a Volley error surfaces
        // from get as an ExecutionException.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestParams, future, future);
        // Turns off Volley's response cache for this request, so each POST goes to the server.
        jsonObjectRequest.setShouldCache(false);
        // The first attempt has a 7,000 ms timeout, with Volley's default of one retry and a
        // backoff multiplier of 1. The retry therefore gets 7,000 + 7,000 × 1 = 14,000 ms, about
        // 21 seconds in all, which is under the 30-second wait below.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleyRequestQueue.getInstance(context).addToRequestQueue(context, jsonObjectRequest);

        try {
            // This 30-second limit is separate from Volley's own timeouts; if it runs out first,
            // TimeoutException is thrown while the request may still be queued.
            response = future.get(30, TimeUnit.SECONDS);

            // The request leaves the cancel queue before the body is parsed. A missing "result"
            // key, which makes getString throw JSONException, therefore does not leave it
            // registered.
            VolleyRequestQueue.getInstance(context).removeRequestFromCancelQueue(jsonObjectRequest);

            // Any result other than ERROR or UPDATE, including OK, passes through with no
            // broadcast.
            String result = response.getString(RESPONSE_KEY_RESULT);
            if (result.equals(RESPONSE_VALUE_RESULT_ERROR)) {
                String errorMessage = response.getString(RESPONSE_KEY_ERROR_MESSAGE);
                Log.e(LOG_TAG, "Error response returned: " + errorMessage);
                // Only this exact message triggers the logout broadcast; other error messages are
                // just logged.
                if (errorMessage.equals(RESPONSE_VALUE_RESULT_ERROR_LOGIN_REQUIRED)) {
                    Log.e(LOG_TAG, "'" + RESPONSE_VALUE_RESULT_ERROR_LOGIN_REQUIRED + "' returned for request to url " + url);
                    BroadcastUtil.sendErrorLogoutBroadcast(context, errorMessage);
                }
            } else if (result.equals(RESPONSE_VALUE_RESULT_FORCE_UPDATE)) {
                String updateContent = response.getString(RESPONSE_KEY_UPDATE_CONTENT);
                Log.w(LOG_TAG, "Forced update returned: " + updateContent);
                BroadcastUtil.sendForcedUpdateBroadcast(context, updateContent);
            }
        } catch (InterruptedException e) {
            Log.e(LOG_TAG, "Volley InterruptedException: Thrown when a waiting thread is activated before the condition it was waiting for" + "has been satisfied: " + e.getMessage(), e);
            // Each failure branch removes the request from the cancel queue before rethrowing, as
            // the success path does. Unlike the two branches below, an interrupt shows the user no
            // message.
            VolleyRequestQueue.getInstance(context).removeRequestFromCancelQueue(jsonObjectRequest);
            throw e;
        } catch (ExecutionException e) {
            Log.e(LOG_TAG, "Volley ExecutionException: Thrown when attempting to retrieve the result of a task that" + " aborted by throwing an exception. Message: " + e.getMessage() + " Cause: " + e.getCause(), e);
            VolleyRequestQueue.getInstance(context).removeRequestFromCancelQueue(jsonObjectRequest);
            // A Volley failure and a timeout both broadcast the internet-connection message from
            // OikosRemoteConfig's error messages, together with the URL.
            OikosRemoteConfig oikosRemoteConfig = new OikosRemoteConfig(context);
            BroadcastUtil.sendErrorMessageBroadcast(context, oikosRemoteConfig.getErrorMessages().getInternetConnection(), url);
            throw e;
        } catch (TimeoutException e) {
            Log.e(LOG_TAG, "Volley TimeoutException: " + e.getMessage(), e);
            VolleyRequestQueue.getInstance(context).removeRequestFromCancelQueue(jsonObjectRequest);
            OikosRemoteConfig oikosRemoteConfig = new OikosRemoteConfig(context);
            BroadcastUtil.sendErrorMessageBroadcast(context, oikosRemoteConfig.getErrorMessages().getInternetConnection(), url);
            throw e;
        }

        return response;
    }

    /**
     * Fire-and-forget variant: the outcome reaches only the listeners already set on
     * jsonObjectRequest. With no connection it returns before queueing, so no callback runs at
     * all. It applies the same cache and retry settings as the blocking variant.
     */
    protected void sendRequest(Context context, JsonObjectRequest jsonObjectRequest) {
        if (!NetworkUtil.hasInternetConnection(context)) {
            Log.w(LOG_TAG, "No internet connection");
            return;
        }

        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestQueue.getInstance(context.getApplicationContext()).addToRequestQueue(context, jsonObjectRequest);
    }

    /**
     * Uploads params and one image as multipart/form-data over a direct HttpURLConnection,
     * blocking until the server answers. It returns null when offline, when the path is not a
     * regular file, or when any exception is caught, including the parse failure of an empty body.
     */
    protected JSONObject sendRequestWithImage(final Context context, String url, final Map<String, String> params, String imageFilePath) {
        if (!NetworkUtil.hasInternetConnection(context)) {
            Log.w(LOG_TAG, "No internet connection");
            return null;
        }

        File imageFile = new File(imageFilePath);
        if (!imageFile.isFile()) {
            Log.e(LOG_TAG, "Image file not available");
            return null;
        }

        try {
            FileInputStream fileInputStream = new FileInputStream( imageFile );

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

            // Allow Inputs & Outputs
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            // Enable POST method
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("ENCTYPE", "multipart/form-data");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+requestBoundary);
            // The file name is sent both in this header and as the filename of the image part
            // below.
            connection.setRequestProperty("uploaded_file", imageFile.getName());

            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());

            // Each entry becomes its own part, in the map's key iteration order. For {user_id=7}
            // the bytes are "--*****" CRLF, the Content-Disposition line naming "user_id" with
            // CRLF, an empty line, "7", then CRLF.
            for (String key : params.keySet()) {
                dataOutputStream.writeBytes(twoHyphens + requestBoundary + lineEnd);
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd);
                dataOutputStream.writeBytes(lineEnd);
                dataOutputStream.writeBytes(params.get(key));
                dataOutputStream.writeBytes(lineEnd);
            }

            dataOutputStream.writeBytes(twoHyphens + requestBoundary + lineEnd);
            // The image part uses the field name image_file and takes its MIME type from
            // FileUtil.getMimeType.
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"image_file\";filename=\"" + imageFile.getName() + "\"" + lineEnd);
            String mimeType = FileUtil.getMimeType(imageFile);
            dataOutputStream.writeBytes("Content-Type: " + mimeType + lineEnd);
            dataOutputStream.writeBytes(lineEnd);

            // create a buffer of maximum size
            int bytesAvailable = fileInputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            // read file and write it into form...
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            // send multipart form data necessary after file data...
            dataOutputStream.writeBytes(lineEnd);
            dataOutputStream.writeBytes(twoHyphens + requestBoundary + twoHyphens);

            // Responses from the server (code and message)
            int serverResponseCode = connection.getResponseCode();
            String serverResponseMessage = connection.getResponseMessage();
            Log.i(LOG_TAG, "Upload testimony response: " + serverResponseCode + " - " + serverResponseMessage);
            String responseBody = "";
            // The body is read only on HTTP 200; for any other status responseBody stays empty.
            // Lines are concatenated with their line breaks dropped.
            if(serverResponseCode == HttpURLConnection.HTTP_OK){
                BufferedReader r = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                responseBody = total.toString();
            }

            //close the streams //
            fileInputStream.close();
            dataOutputStream.flush();
            dataOutputStream.close();

            // Parses the collected text. An empty body makes this throw JSONException, which the
            // catch below turns into a null return.
            return new JSONObject(responseBody);
        } catch (Exception e) {
            Log.e(LOG_TAG, "There was a problem sending request with image", e);
        }

        return null;
    }

    /**
     * For action "login" this gives the API endpoint followed by "?action=login".
     */
    protected String buildActionUrl(Context context, String action) {
        String baseUrl = getEhcApiUrl(context);
        return baseUrl + "?action=" + action;
    }

    /**
     * Points at the download script, passing fileId as the id query parameter.
     */
    protected String buildFileUrl(Context context, String fileId) {
        String baseUrl = getEhcFileUrl(context);
        return baseUrl + "?id=" + fileId;
    }

    protected String buildImageUrl(Context context, String imageId) {
        String baseUrl = getEhcImageUrl(context);
        return baseUrl + "?id=" + imageId;
    }

    /**
     * Same as buildImageUrl, with small=true added as a second query parameter.
     */
    protected String buildImageUrlSmall(Context context, String imageId) {
        String baseUrl = getEhcImageUrl(context);
        return baseUrl + "?id=" + imageId + "&small=true";
    }

    /**
     * Decodes the bytes as UTF-8 and returns the text without logging it. It returns null only if
     * the encoding is unsupported, after printing the stack trace.
     */
    protected String logRequestBody(byte[] bytes) {
        String body = null;
        try {
            body = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Each endpoint URL is the base address plus a script name from EhcApiUrl.Path. The base is
     * looked up on every call, so a change to the testing-mode flag applies to the next URL built.
     */
    private String getEhcApiUrl(Context context) {
        return getBaseUrl(context) + EhcApiUrl.Path.API;
    }

    private String getEhcFileUrl(Context context) {
        return getBaseUrl(context) + EhcApiUrl.Path.FILE;
    }

    private String getEhcImageUrl(Context context) {
        return getBaseUrl(context) + EhcApiUrl.Path.IMAGE;
    }

    /**
     * When the testing-mode preference is set, BASE_TEST is used; otherwise BASE_PRODUCTION is.
     */
    private String getBaseUrl(Context context) {
        boolean appInTestingMode = SharedPreferencesUtil.getAppInTestingMode(context);
        if (appInTestingMode) {
            return EhcApiUrl.BASE_TEST;
        }
        return EhcApiUrl.BASE_PRODUCTION;
    }

    /**
     * Both base addresses end with a slash, so the Path names are appended directly with no
     * separator.
     */
    private class EhcApiUrl {
        static final String BASE_PRODUCTION = "https://api.mission-service.example/";
        static final String BASE_TEST = "https://api.mission-service.example/";

        class Path {
            static final String API = "api.php";
            static final String FILE = "download.php";
            static final String IMAGE = "getimage.php";
        }
    }
}
