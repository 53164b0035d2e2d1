package org.alvedex.oikosoutreach.api.ehc.impl;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.alvedex.oikosoutreach.api.ehc.EhcApi;
import org.alvedex.oikosoutreach.api.volleyintegration.VolleyRequestQueue;
import org.alvedex.oikosoutreach.db.entities.CachedRequest;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.repositories.CachedRequestRepository;
import org.alvedex.oikosoutreach.support.OutreachActivityInfo;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.alvedex.oikosoutreach.util.BroadcastUtil;
import org.alvedex.oikosoutreach.util.DateConversionUtil;
import org.alvedex.oikosoutreach.util.FileUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public call follows the same pattern: build the action URL, build the params, send them and
 * return the server's JSON. Any exception, including one from building params, is logged and gives
 * a null result, so callers must handle null.
 */
public class OutreachApiVolleyImpl extends EhcApi {

    private static final String LOG_TAG = OutreachApiVolleyImpl.class.getName();

    /**
     * Records in the server the outreach information for specific outreach
     *
     * @param context         Context calling this method
     * @param outreachRecord the outreach details.
     * @return a JSON representation of the result of adding the outreach record.
     */
    public JSONObject addOutreachRecord(final Application context, final OutreachRecord outreachRecord) {
        // The action name is also stored with the cached request, and sendCachedRequests rebuilds
        // the URL from it, so it must stay a valid action name.
        String action = "add_outreach_record";
        String url = buildActionUrl(context, action);

        JSONObject response = null;

        try {
            JSONObject params = buildAddOutreachRecordParams(context, outreachRecord);
            // The request is cached before it is sent, so if sending throws or fails the entry is
            // still stored for sendCachedRequests to retry. The cache key is the record's creation
            // time as text. A record without a creation time is still sent, but it is never
            // retried.
            if (outreachRecord.getTimeCreated() != null) {
                cacheRequest(
                        context,
                        outreachRecord.getTimeCreated().toString(),
                        action,
                        params);
            } else {
                Log.w(LOG_TAG, "Could not cache request because outreach record time created was null");
            }
            // Stays null if sending throws.
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not add outreach record", e);
        }

        return response;
    }

    /**
     * Gets all the outreaches.
     *
     * @param context Context calling this method.
     * @return a JSON representation of all the outreaches.
     */
    public JSONObject getAllOutreaches(final Application context) {
        String action = "get_all_outreaches";
        String url = buildActionUrl(context, action);

        JSONObject response = null;

        try {
            JSONObject params = buildGetAllOutreachesParams(context);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get all outreaches.", e);
        }

        return response;
    }

    /**
     * Deletes the user adoption area for specific id.
     *
     * @param context           Context calling this method
     * @param userAdoptionAreaId The user adoption area to be deleted.
     * @return a JSON representation of the result of deleting the user adoption area
     * for the specified id.
     */
    public JSONObject deleteUserAdoptionArea(final Application context, final Long userAdoptionAreaId) {
        String action = "delete_user_adoption_area";
        String url = buildActionUrl(context, action);

        JSONObject response = null;

        try {
            JSONObject params = buildDeleteUserAdoptionAreaParams(context, userAdoptionAreaId);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not delete user adoption area with id: " + userAdoptionAreaId, e);
        }

        return response;
    }

    /**
     * Gets the details about the outreach for the specified access code.
     *
     * @param context    Context calling this method
     * @param accessCode The outreach access code to get information about.
     * @return a JSON representation of the outreach.
     */
    public JSONObject getOutreachInfoByAccessCode(final Application context, String accessCode) {
        // The three outreach-info lookups share this action and differ only in which key the
        // params carry.
        String action = "get_outreach_info";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetOutreachInfoByAccessCodeParams(context, accessCode);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get outreach info for access code" + accessCode, e);
        }

        return response;
    }

    /**
     * Gets the details about the outreach for the specified outreach code.
     *
     * @param context     Context calling this method
     * @param outreachCode The outreach code to get information about.
     * @return a JSON representation of the outreach.
     */
    public JSONObject getOutreachInfoByOutreachCode(final Application context, String outreachCode) {
        String action = "get_outreach_info";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetOutreachInfoByOutreachCodeParams(context, outreachCode);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get outreach info for code" + outreachCode, e);
        }

        return response;
    }

    /**
     * Gets the details about the outreach for the specified outreach id.
     *
     * @param context  Context calling this method
     * @param outreachId The ID of the outreach to get information about.
     * @return a JSON representation of the outreach.
     */
    public JSONObject getOutreachInfoByOutreachId(final Application context, Long outreachId) {
        String action = "get_outreach_info";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetOutreachInfoByOutreachIdParams(context, outreachId);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get outreach info for id" + outreachId, e);
        }

        return response;
    }

    /**
     * Gets the control data for the outreach record fields.
     *
     * @param context Context calling this method
     * @return a JSON representation of the control data.
     */
    public JSONObject getOutreachRecordControlData(final Application context) {
        String action = "get_outreach_record_control_data";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetOutreachRecordControlDataParams(context);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get outreach record control data", e);
        }

        return response;
    }

    /**
     * Gets the image for the image identifier and stores a local file for it
     *
     * @param context The context used for the download, storage and broadcast.
     * @param imageId the identifier of the image to get.
     */
    public void getImage(final Context context, final String imageId) {
        // Skips the download when the id is null or blank, or when a local file for the id already
        // exists, so repeated calls for a stored image cost no network request.
        if (imageId != null && imageId.trim().length() > 0 && !FileUtil.doesImageExist(context, imageId)) {

            String imageUrl = buildImageUrl(context, imageId);

            // Passing 0 for both maximum dimensions keeps Volley from scaling, so the bitmap is
            // decoded at full size.
            ImageRequest imageRequest = new ImageRequest(imageUrl,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(final Bitmap bitmap) {
                            // Volley delivers responses on the main thread, so writing the file is
                            // moved to a background task. The broadcast goes out only after the
                            // file is stored, so listeners can read the file; if storing fails, no
                            // broadcast is sent.
                            AsyncTask.execute(new Runnable() {
                                public void run() {
                                    try {
                                        FileUtil.storeImage(context, bitmap, imageId);
                                        BroadcastUtil.sendImageDownloadedBroadcast(context, imageId);
                                    } catch (IOException e) {
                                        Log.e(LOG_TAG, "Error storing downloaded image: " + imageId, e);
                                    } catch (OutOfMemoryError oome) {
                                        Log.e(LOG_TAG, "Ran out of memory while trying to store image", oome);
                                    }
                                }
                            });
                        }
                    }, 0, 0, null, null,
                    new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            Log.e(LOG_TAG, "Error downloading image " + imageId + ": " + error.getMessage(), error);
                        }
                    });

            // Access the RequestQueue through your singleton class.
            VolleyRequestQueue.getInstance(context).addToRequestQueue(context, imageRequest);
        }
    }

    /**
     * Gets the small image for the image identifier, shows it in the image view and
     * stores a local file for it
     *
     * @param context   The context used for the download and storage.
     * @param imageId   the identifier of the image to get.
     * @param imageView the view that displays the downloaded image.
     */
    public void getImageForImageView(final Context context, final String imageId, final ImageView imageView) {
        // Unlike getImage, this does not check for an existing local file, so the small image is
        // requested every time. Repeat requests can be answered from Volley's cache.
        if (imageId != null && imageId.trim().length() > 0) {

            String imageUrl = buildImageUrlSmall(context, imageId);

            ImageRequest imageRequest = new ImageRequest(imageUrl,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(final Bitmap bitmap) {
                            // Runs on the response thread, so the view is updated before the file
                            // write starts. The store below is not followed by a broadcast.
                            imageView.setImageBitmap(bitmap);
                            AsyncTask.execute(new Runnable() {
                                public void run() {
                                    try {
                                        FileUtil.storeImage(context, bitmap, imageId);
                                    } catch (IOException e) {
                                        Log.e(LOG_TAG, "Error storing downloaded image: " + imageId, e);
                                    }

                                }
                            });
                        }
                    }, 0, 0, null, null,
                    new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            Log.e(LOG_TAG, "Error downloading image " + imageId + ": " + error.getMessage(), error);
                        }
                    });

            // Lets Volley keep the response, keyed by the small-image URL, so the same id can be
            // shown again without a new download.
            imageRequest.setShouldCache(true);

            // Access the RequestQueue through your singleton class.
            VolleyRequestQueue volleyRequestQueue = VolleyRequestQueue.getInstance(context);
            Cache cache = volleyRequestQueue.getRequestQueue(context).getCache();
            Cache.Entry entry = cache.get(imageUrl);
            volleyRequestQueue.addToRequestQueue(context, imageRequest);
        }
    }

    /**
     * Gets the outreach records within a given radius of the specified coordinates.
     *
     * @param context       Context calling this method.
     * @param outreachId  the ID of the outreach to get records for.
     * @param latitude      The latitude for the specified location to get.
     * @param longitude     The longitude for the specified location to get.
     * @param radius        The radius around the center to consider.
     * @return a JSON representation of the content of the location.
     */
    public JSONObject getOutreachRecords(final Application context, Long outreachId, Double latitude, Double longitude, Double radius) {
        String action = "get_outreach_records";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetOutreachRecordsParams(context, outreachId, latitude, longitude, radius);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get outreach records", e);
        }

        return response;
    }

    /**
     * Gets the recommended version for the app.
     *
     * @param context The context making the request
     * @return a JSON representation of the recommended version.
     */
    public JSONObject getRecommendedVersion(final Application context) {
        String action = "get_recommended_version";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetRecommendedVersionParams(context);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get recommended version", e);
        }

        return response;
    }

    /**
     * Gets the list of user adoption areas of the current user
     * @param context Context calling this method
     * @return a JSON representation of the result of querying the user adoption areas.
     */
    public JSONObject getUserAdoptionAreas(final Application context) {
        String action = "get_user_adoption_areas";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetUserAdoptionAreasParams(context);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get user adoption areas", e);
        }

        return response;
    }

    /**
     * Gets the user adoption types.
     * @param context Context calling this method.
     * @return a JSON representation of the result of querying the user adoption types.
     */
    public JSONObject getUserAdoptionTypes(final Application context) {
        String action = "get_user_adoption_types";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetUserAdoptionTypesParams(context);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get user adoption types", e);
        }

        return response;
    }

    /**
     * Gets the list of outreaches that the current user has joined.
     * @param context Context calling this method
     * @return a JSON representation of the result of querying the user's outreaches.
     */
    public JSONObject getUserOutreaches(final Application context) {
        String action = "get_user_outreaches";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildGetUserOutreachesParams(context);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not get user outreaches", e);
        }

        return response;
    }

    /**
     * Have the current user join the outreach with the specified access code.
     *
     * @param context    Context calling this method.
     * @param accessCode The outreach access code to be joined.
     * @return a JSON representation of the result of joining the outreach.
     */
    public JSONObject joinOutreachByAccessCode(Application context, String accessCode) {
        // Both join variants share this action and differ only in the params key: access_code
        // here, outreach_code in the other.
        String action = "join_outreach";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildJoinOutreachByAccessCodeParams(context, accessCode);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not join outreach", e);
        }

        return response;
    }

    /**
     * Have the current user join the outreach with the specified outreach code.
     *
     * @param context     Context calling this method.
     * @param outreachCode The outreach code to be joined.
     * @return a JSON representation of the result of joining the outreach.
     */
    public JSONObject joinOutreachByOutreachCode(Application context, String outreachCode) {
        String action = "join_outreach";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildJoinOutreachByOutreachCodeParams(context, outreachCode);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not join outreach", e);
        }

        return response;
    }

    /**
     * Send requests that were cached locally.  Note that sending may fail again, in which case the
     * request will again be retained in the cache until it can be sent successfully.
     *
     * @param context                   The context calling this method
     * @return A map of responses from the server for each cached request that was sent.
     */
    public Map<String, JSONObject> sendCachedRequests(final Application context) {
        // Responses are keyed by action. When several cached requests share an action, such as two
        // add_outreach_record entries, only the last response is kept.
        Map<String, JSONObject> responses = new HashMap<String, JSONObject>();

        // Any exception ends the loop. Requests not yet reached are not sent this round, but they
        // remain in the repository.
        try {
            // For each cached request we send it to the server and get a response
            CachedRequestRepository cachedRequestRepository = new CachedRequestRepository(context);
            List<CachedRequest> cachedRequests = cachedRequestRepository.getAll();
            Iterator<CachedRequest> cachedRequestIterator = cachedRequests.iterator();

            while (cachedRequestIterator.hasNext()) {
                CachedRequest cachedRequest = cachedRequestIterator.next();

                // The URL is rebuilt at send time from the stored action, so the current base URL
                // is used. Only the params come from the stored JSON text.
                JSONObject response = sendRequest(
                        context,
                        buildActionUrl(context, cachedRequest.getRequestAction()),
                        new JSONObject(cachedRequest.getRequestParams()));

                // If the response is successful, we remove the request and deliver the response.
                // If the response wasn't successful, we leave the cached request in place so it can
                // be tried again later.
                boolean wasRequestSuccessful = wasRequestSuccessful(response);

                // A request is removed only when the server answers OK with no error message.
                // Failed or null responses leave it in place to be retried later.
                if ( wasRequestSuccessful ) {
                    cachedRequestRepository.delete(cachedRequest);
                }

                // Stored even when the response is null or unsuccessful, so callers can see that
                // the action was attempted.
                responses.put(cachedRequest.getRequestAction(), response);
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "There was a problem regenerating the cached request params", e);
        } catch (Exception e) {
            Log.e(LOG_TAG, "There was a problem sending a cached request", e);
        }

        return responses;
    }

    /**
     * Send a feedback to the server.
     *
     * @param context      Context calling this method
     * @param outreachId the ID of the outreach the feedback is related to.
     * @param feedback     The actual feedback to send.
     * @return a JSON representation of the result of sending the feedback.
     */
    public JSONObject sendFeedback(Application context, Long outreachId, String feedback) {
        String action = "send_feedback";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildSendFeedbackParams(context, outreachId, feedback);
            // The feedback text itself is the cache key, so null feedback is not cached, and
            // identical feedback texts share one key.
            if (feedback != null) {
                cacheRequest(
                        context,
                        feedback,
                        action,
                        params);
            }
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not send feedback", e);
        }

        return response;
    }

    /**
     * Set up a user adoption area.
     *
     * @param context          The context making the request
     * @param userAdoptionArea The user adoption area to set up
     * @return a JSON representation of the result of setting up the user adoption area.
     */
    public JSONObject setUserAdoptionArea(Application context, UserAdoptionArea userAdoptionArea) {
        String action = "set_user_adoption_area";
        String url = buildActionUrl(context, action);

        JSONObject response = null;
        try {
            JSONObject params = buildSetUserAdoptionAreaParams(context, userAdoptionArea);
            response = sendRequest(context, url, params);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not set user adoption area", e);
        }

        return response;
    }

    /**
     * Builds the params for adding an outreach record.
     *
     * @param context The context making the request
     * @param outreachRecord the outreach details.
     * @return The complete set of parameters for the request.
     */
    private JSONObject buildAddOutreachRecordParams(final Application context, final OutreachRecord outreachRecord)
            throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("outreach_id", outreachRecord.getOutreachId());
        jsonObject.put("latitude", outreachRecord.getLocation().latitude);
        jsonObject.put("longitude", outreachRecord.getLocation().longitude);

        // A creation time at or before the epoch (getTime() <= 0) is treated as unset, and the key
        // is left out.
        if (outreachRecord.getTimeCreated() != null && outreachRecord.getTimeCreated().getTime() > 0) {
            jsonObject.put("time_created", DateConversionUtil.convertDateToDateTimeString(outreachRecord.getTimeCreated()));
        }

        // These are expected as JSON arrays, serialized as strings
        // e.g.: outreach_material_types=[{"outreach_material_type_id":3,"quantity":5},{"outreach_material_type_id":4,"quantity":11}]
        StringBuilder stringBuilder = new StringBuilder("[");
        List<OutreachActivityInfo> outreachActivityInfoList = outreachRecord.getOutreachActivityInfoList();
        // Example: one entry with type id 2 and quantity 1 gives
        // [{"outreach_activity_type_id":2,"quantity":1}]. An empty list gives [].
        for (OutreachActivityInfo outreachActivityInfo : outreachActivityInfoList) {
            if (outreachActivityInfo.getOutreachRecordControlData() != null) {
                if (stringBuilder.length() > 1) {
                    stringBuilder.append(",");
                }
                stringBuilder.append("{\"outreach_activity_type_id\":" + outreachActivityInfo.getOutreachRecordControlData().getIdForType() + "," +
                                "\"quantity\":" + outreachActivityInfo.getQuantity() +
                                "}"
                );
            }
        }
        stringBuilder.append("]");
        // Put as a string, not as a JSONArray, so the server receives the array as quoted text.
        jsonObject.put("outreach_activity_types", stringBuilder.toString());

        stringBuilder = new StringBuilder("[");
        List<OutreachActivityInfo> outreachMaterialInfoList = outreachRecord.getOutreachMaterialInfoList();
        // Same serialization as the activity types, under the key outreach_material_type_id.
        for (OutreachActivityInfo outreachMaterialInfo : outreachMaterialInfoList) {
            if (outreachMaterialInfo.getOutreachRecordControlData() != null) {
                if (stringBuilder.length() > 1) {
                    stringBuilder.append(",");
                }
                stringBuilder.append("{\"outreach_material_type_id\":" + outreachMaterialInfo.getOutreachRecordControlData().getIdForType() + "," +
                                "\"quantity\":" + outreachMaterialInfo.getQuantity() +
                                "}"
                );
            }
        }
        stringBuilder.append("]");
        jsonObject.put("outreach_material_types", stringBuilder.toString());

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildDeleteUserAdoptionAreaParams(final Application context, final Long userAdoptionAreaId)
            throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_adoption_area_id", userAdoptionAreaId);

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildGetAllOutreachesParams(final Application context) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        addRequiredRequestParams(context, jsonObject, false);
        return jsonObject;
    }

    /**
     * A null access code leaves the key out, and only the required params are sent.
     */
    private JSONObject buildGetOutreachInfoByAccessCodeParams(final Application context, String accessCode) throws JSONException,PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        if (accessCode != null) {
            jsonObject.put("access_code", accessCode);

        }
        addRequiredRequestParams(context, jsonObject, false);
        return jsonObject;
    }

    private JSONObject buildGetOutreachInfoByOutreachCodeParams(final Application context, String outreachCode) throws JSONException,PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        if (outreachCode != null) {
            jsonObject.put("outreach_code", outreachCode);
        }
        addRequiredRequestParams(context, jsonObject, false);
        return jsonObject;
    }

    private JSONObject buildGetOutreachInfoByOutreachIdParams(final Application context, Long outreachId) throws JSONException,PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        if (outreachId != null) {
            jsonObject.put("outreach_id", outreachId);
        }
        addRequiredRequestParams(context, jsonObject, false);
        return jsonObject;
    }

    private JSONObject buildGetOutreachRecordControlDataParams(final Application context) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        addRequiredRequestParams(context, jsonObject, false);
        return jsonObject;
    }

    private JSONObject buildGetOutreachRecordsParams(final Application context, Long outreachId, Double latitude, Double longitude, Double radius) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        // 0 is treated like null: no outreach_id is sent.
        if (outreachId != null && !outreachId.equals(0L)) {
            jsonObject.put("outreach_id", outreachId);
        }

        // JSONObject.put with a null value removes the key, so null coordinates or radius are
        // simply absent. NaN or infinite values make put throw JSONException, and
        // getOutreachRecords then returns null.
        jsonObject.put("latitude", latitude);
        jsonObject.put("longitude", longitude);
        jsonObject.put("radius", radius);

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildGetRecommendedVersionParams(final Application context) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        addRequiredRequestParams(context, jsonObject, false);
        return jsonObject;
    }

    private JSONObject buildGetUserAdoptionAreasParams(final Application context) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildGetUserAdoptionTypesParams(final Application context) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildGetUserOutreachesParams(final Application context) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildJoinOutreachByAccessCodeParams(Application context, String accessCode) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        // Put without a null check; a null code still leaves the key out, because put removes a
        // key for null.
        jsonObject.put("access_code", accessCode);
        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildJoinOutreachByOutreachCodeParams(Application context, String outreachCode) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("outreach_code", outreachCode);

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildRecordUserLocationParams(final Application context, Long userId, Double latitude, Double longitude) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", userId);
        jsonObject.put("latitude", latitude);
        jsonObject.put("longitude", longitude);

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildSendFeedbackParams(Application context, Long outreachId, String feedback) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", feedback);
        jsonObject.put("outreach_id", outreachId);
        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    private JSONObject buildSetUserAdoptionAreaParams(Application context, UserAdoptionArea userAdoptionArea) throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        // With a null area only the required params are sent. With no id, no user_adoption_area_id
        // key is sent.
        if (userAdoptionArea != null) {
            if (userAdoptionArea.getUserAdoptionAreaId() != null) {
                jsonObject.put("user_adoption_area_id", userAdoptionArea.getUserAdoptionAreaId());
            }

            // The server field "description" receives the area's title.
            jsonObject.put("description", userAdoptionArea.getTitle());
            jsonObject.put("selection_criteria", userAdoptionArea.getSelectionCriteria());
            jsonObject.put("user_adoption_type_id", userAdoptionArea.getUserAdoptionTypeId());
        }

        addRequiredRequestParams(context, jsonObject, true);
        return jsonObject;
    }

    /**
     * Success needs a non-null response whose "result" is exactly "OK" and that has no
     * "error_message" key. An OK result with an error message counts as failure, so a cached
     * request is kept.
     */
    private boolean wasRequestSuccessful(JSONObject response) throws JSONException {
        if ( response != null &&
             response.has("result") &&
             response.getString("result").equals("OK") ) {
            if ( response.has("error_message") ) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
