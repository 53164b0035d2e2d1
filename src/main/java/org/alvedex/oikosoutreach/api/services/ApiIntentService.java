package org.alvedex.oikosoutreach.api.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.alvedex.oikosoutreach.api.ehc.impl.AuthApiVolleyImpl;
import org.alvedex.oikosoutreach.api.ehc.impl.OutreachApiVolleyImpl;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.RecommendedAppVersion;
import org.alvedex.oikosoutreach.db.entities.SessionAndUser;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.repositories.CachedRequestRepository;
import org.alvedex.oikosoutreach.repositories.OutreachRecordControlDataRepository;
import org.alvedex.oikosoutreach.repositories.OutreachRepository;
import org.alvedex.oikosoutreach.repositories.SessionRepository;
import org.alvedex.oikosoutreach.repositories.UserAdoptionAreaRepository;
import org.alvedex.oikosoutreach.repositories.UserAdoptionTypeRepository;
import org.alvedex.oikosoutreach.repositories.UserRepository;
import org.alvedex.oikosoutreach.support.OutreachActivityInfo;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.alvedex.oikosoutreach.util.BroadcastUtil;
import org.alvedex.oikosoutreach.util.DeviceUtil;
import org.alvedex.oikosoutreach.util.JsonConversionUtil;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link EHCIntentService} subclass for handling asynchronous API task requests in
 * a service on a separate handler thread.
 */
public class ApiIntentService extends EHCIntentService {

    private static final String LOG_TAG = ApiIntentService.class.getCanonicalName();

    /**
     * Some of these values are also passed as the source tag of error broadcasts, so changing one
     * can affect receivers. Each value must stay distinct, because the dispatch matches by exact
     * string.
     */
    private class Action {
        static final String ADD_OUTREACH_RECORD = "org.alvedex.oikosoutreach.api.services.action.ADD_OUTREACH_RECORD";
        static final String DELETE_USER_ADOPTION_AREA = "org.alvedex.oikosoutreach.api.services.action.DELETE_USER_ADOPTION_AREA";
        static final String GET_ALL_OUTREACHES = "org.alvedex.oikosoutreach.networking.services.action.GET_ALL_OUTREACHES";
        static final String GET_OUTREACH_INFO = "org.alvedex.oikosoutreach.networking.services.action.GET_OUTREACH_INFO";
        static final String GET_OUTREACH_RECORD_CONTROL_DATA = "org.alvedex.oikosoutreach.api.services.action.GET_OUTREACH_RECORD_CONTROL_DATA";
        static final String GET_OUTREACH_RECORDS = "org.alvedex.oikosoutreach.api.services.action.GET_OUTREACH_RECORDS";
        static final String GET_RECOMMENDED_VERSION = "org.alvedex.oikosoutreach.api.services.action.GET_RECOMMENDED_VERSION";
        static final String GET_USER_ADOPTION_AREAS = "org.alvedex.oikosoutreach.api.services.action.GET_USER_ADOPTION_AREAS";
        static final String GET_USER_ADOPTION_TYPES = "org.alvedex.oikosoutreach.api.services.action.GET_USER_ADOPTION_TYPES";
        static final String GET_USER_OUTREACHES = "org.alvedex.oikosoutreach.api.services.action.GET_USER_OUTREACHES";
        static final String GET_USER_PROFILE = "org.alvedex.oikosoutreach.api.services.action.GET_USER_PROFILE";
        static final String JOIN_OUTREACH = "org.alvedex.oikosoutreach.networking.services.action.JOIN_OUTREACH";
        static final String LOGOUT = "org.alvedex.oikosoutreach.api.services.action.LOGOUT";
        static final String SEND_CACHED_REQUESTS = "org.alvedex.oikosoutreach.api.services.action.SEND_CACHED_REQUESTS";
        static final String SEND_FEEDBACK = "org.alvedex.oikosoutreach.api.services.action.SEND_FEEDBACK";
        static final String SET_USER_ADOPTION_AREA = "org.alvedex.oikosoutreach.api.services.action.SET_USER_ADOPTION_AREA";
        static final String UPDATE_PASSWORD = "org.alvedex.oikosoutreach.api.services.action.ACTION_UPDATE_PASSWORD";
        static final String UPDATE_USER = "org.alvedex.oikosoutreach.api.services.action.ACTION_UPDATE_USER";
    }

    /**
     * The keys are shared between actions. For example, OUTREACH_ID also carries the outreach id
     * for GET_OUTREACH_RECORDS, and TIME_CREATED is read as epoch milliseconds by two actions.
     */
    private class Extra {
        static final String ACCESS_CODE = "org.alvedex.oikosoutreach.api.services.extra.ACCESS_CODE";
        static final String CURRENT_PASSWORD = "org.alvedex.oikosoutreach.api.services.extra.CURRENT_PASSWORD";
        static final String FEEDBACK = "org.alvedex.oikosoutreach.api.services.extra.FEEDBACK";
        static final String LATITUDE = "org.alvedex.oikosoutreach.api.services.extra.LATITUDE";
        static final String LONGITUDE = "org.alvedex.oikosoutreach.api.services.extra.LONGITUDE";
        static final String NEW_PASSWORD = "org.alvedex.oikosoutreach.api.services.extra.NEW_PASSWORD";
        static final String OUTREACH_ACTIVITY = "org.alvedex.oikosoutreach.api.services.extra.OUTREACH_ACTIVITY";
        static final String OUTREACH_CODE = "org.alvedex.oikosoutreach.api.services.extra.OUTREACH_CODE";
        static final String OUTREACH_ID = "org.alvedex.oikosoutreach.api.services.extra.OUTREACH_ID";
        static final String OUTREACH_MATERIALS = "org.alvedex.oikosoutreach.api.services.extra.OUTREACH_MATERIALS";
        static final String RADIUS = "org.alvedex.oikosoutreach.api.services.extra.RADIUS";
        static final String SELECTION_CRITERIA = "org.alvedex.oikosoutreach.api.services.extra.SELECTION_CRITERIA";
        static final String TIME_CREATED = "org.alvedex.oikosoutreach.api.services.extra.TIME_CREATED";
        static final String TITLE = "org.alvedex.oikosoutreach.api.services.extra.TITLE";
        static final String USER_ADOPTION_AREA_ID = "org.alvedex.oikosoutreach.api.services.extra.USER_ADOPTION_AREA_ID";
        static final String USER_ADOPTION_TYPE_ID = "org.alvedex.oikosoutreach.api.services.extra.USER_ADOPTION_TYPE_ID";
        static final String USER_ID = "org.alvedex.oikosoutreach.api.services.extra.USER_ID";
    }

    /**
     * Each service instance creates its own API clients.
     */
    private AuthApiVolleyImpl mAuthenticationApi = new AuthApiVolleyImpl();
    private OutreachApiVolleyImpl mOutreachApi = new OutreachApiVolleyImpl();



    /**
     * Starts this service to perform action Add Outreach Record. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionAddOutreachRecord(final Context context
                                                    , final OutreachRecord outreachRecord)
    {
        // The record must have a non-null location, creation time, activity list and material
        // list. Each one is dereferenced here before anything is enqueued.
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.ADD_OUTREACH_RECORD);
        intent.putExtra(Extra.OUTREACH_ID, outreachRecord.getOutreachId());
        intent.putExtra(Extra.LATITUDE, outreachRecord.getLocation().latitude);
        intent.putExtra(Extra.LONGITUDE, outreachRecord.getLocation().longitude);

        // The activity infos are sent as JSON strings so they fit in a String ArrayList extra.
        // onHandleWork rebuilds them with Gson.
        ArrayList<String> outreachActivities = new ArrayList<String>();
        for (OutreachActivityInfo outreachActivityInfo : outreachRecord.getOutreachActivityInfoList())
        {
            outreachActivities.add(outreachActivityInfo.toJson());
        }
        intent.putStringArrayListExtra(Extra.OUTREACH_ACTIVITY, outreachActivities);

        ArrayList<String> outreachMaterials = new ArrayList<String>();
        for (OutreachActivityInfo outreachMaterialInfo : outreachRecord.getOutreachMaterialInfoList())
        {
            outreachMaterials.add(outreachMaterialInfo.toJson());
        }
        intent.putStringArrayListExtra(Extra.OUTREACH_MATERIALS, outreachMaterials);

        // The creation time travels as epoch milliseconds. The worker side treats 0 as "now".
        intent.putExtra(Extra.TIME_CREATED, outreachRecord.getTimeCreated().getTime());

    startService(context, intent);




    }


    /**
     * Starts this service to perform action Delete User Adoption Area. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionDeleteUserAdoptionArea(final Context context
                                                      , final UserAdoptionArea userAdoptionArea)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.DELETE_USER_ADOPTION_AREA);
        // The worker side deletes only when this id extra is present.
        intent.putExtra(Extra.USER_ADOPTION_AREA_ID, userAdoptionArea.getUserAdoptionAreaId());

        startService(context, intent);
    }


    /**
     * Starts this service to perform action Get All Outreaches. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionGetAllOutreaches(final Context context)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_ALL_OUTREACHES);
        startService(context, intent);
    }

    /**
     * Starts this service to perform action Get Outreach Info. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionGetOutreachInfoByAccessCode(final Context context
                                                   , String accessCode)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_OUTREACH_INFO);
        // For GET_OUTREACH_INFO the outreach id extra is checked first, so this access code is
        // used only when no id is present.
        intent.putExtra(Extra.ACCESS_CODE, accessCode);
        startService(context, intent);
    }

    /**
     * Starts this service to perform action Get Outreach Info. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionGetOutreachInfoByOutreachId(final Context context
                                                   , Long outreachId)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_OUTREACH_INFO);
        intent.putExtra(Extra.OUTREACH_ID, outreachId);
        startService(context, intent);
    }



    /**
     * Starts this service to perform action Get Outreach Record Control Data. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */
    public static void startActionGetOutreachRecordControlData(final Context context) {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_OUTREACH_RECORD_CONTROL_DATA);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Get Outreach Records. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */
    public static void startActionGetOutreachRecords(
                            final Context context
                            , final Long outreachId
                            , final Double latitude
                            , final Double longitude
                            , final Double radius) {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_OUTREACH_RECORDS);
        // The outreach id shares the OUTREACH_ID extra key. The GET_OUTREACH_RECORDS branch
        // reads it back under that key.
        intent.putExtra(Extra.OUTREACH_ID, outreachId);
        // These boxed values are stored as Serializable extras. A null stored here is read back as
        // the default passed to getDoubleExtra or getLongExtra.
        intent.putExtra(Extra.LATITUDE, latitude);
        intent.putExtra(Extra.LONGITUDE, longitude);
        intent.putExtra(Extra.RADIUS, radius);

        startService(context, intent);
    }


    /**
     * Starts this service to perform action Get Recommended Version. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionGetRecommendedVersion(final Context context) {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_RECOMMENDED_VERSION);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Get User Adoption Areas . If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionGetUserAdoptionAreas(final Context context)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_USER_ADOPTION_AREAS);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Get User Adoption Types . If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionGetUserAdoptionTypes(final Context context)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_USER_ADOPTION_TYPES);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Get User Outreaches . If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionGetUserOutreaches(final Context context)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_USER_OUTREACHES);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Get User Profile . If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionGetUserProfile(final Context context)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.GET_USER_PROFILE);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Join Outreach. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionJoinOutreachByAccessCode(final Context context
                                         , String accessCode)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.JOIN_OUTREACH);
        // This access code takes precedence in the JOIN_OUTREACH dispatch.
        intent.putExtra(Extra.ACCESS_CODE, accessCode);
        startService(context, intent);
    }

    /**
     * Starts this service to perform action Join Outreach. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionJoinOutreachByOutreachCode(final Context context
                                                   , String outreachCode)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.JOIN_OUTREACH);
        intent.putExtra(Extra.OUTREACH_CODE, outreachCode);
        startService(context, intent);
    }

    /**
     * Starts this service to perform action Join Outreach. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionJoinOutreachByOutreachId(final Context context
                                                   , Long outreachId)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.JOIN_OUTREACH);
        intent.putExtra(Extra.OUTREACH_ID, outreachId);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Log Out. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionLogout(final Context context)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.LOGOUT);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Send Cached Requests. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionSendCachedRequests(final Context context) {
        // Any exception thrown while enqueueing is logged and swallowed, so callers never see a
        // failure to start the cached-request send.
        try {
            Intent intent = new Intent(context, ApiIntentService.class);
            intent.setAction(Action.SEND_CACHED_REQUESTS);
            startService(context, intent);
        }catch(Exception e)
        {
            Log.e(LOG_TAG, "There was a problem sending cached requests.", e);
        }
    }


    /**
     * Starts this service to perform action Send Feedback. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionSendFeedback(final Context context, String feedback) {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.SEND_FEEDBACK);
        intent.putExtra(Extra.FEEDBACK, feedback);
        startService(context, intent);
    }


    /**
     * Starts this service to perform action Set User Adoption Area. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionSetUserAdoptionArea(final Context context
                         , final UserAdoptionArea userAdoptionArea)
    {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.SET_USER_ADOPTION_AREA);

        if(userAdoptionArea != null)
        {
            // The id extra is sent only for a positive id, so a new area and an update are told
            // apart by whether the extra exists.
            if(userAdoptionArea.getUserAdoptionAreaId() != null && userAdoptionArea.getUserAdoptionAreaId() > 0) {
                intent.putExtra(Extra.USER_ADOPTION_AREA_ID, userAdoptionArea.getUserAdoptionAreaId());
            }
            intent.putExtra(Extra.USER_ID, userAdoptionArea.getOwnerUserId());
            intent.putExtra(Extra.SELECTION_CRITERIA, userAdoptionArea.getSelectionCriteria());
            intent.putExtra(Extra.TITLE, userAdoptionArea.getTitle());
            intent.putExtra(Extra.USER_ADOPTION_TYPE_ID, userAdoptionArea.getUserAdoptionTypeId());

            // The creation time is optional. When it is left out, the worker side leaves the
            // area's creation time unset.
            if(userAdoptionArea.getTimeCreated() != null) {
                intent.putExtra(Extra.TIME_CREATED, userAdoptionArea.getTimeCreated().getTime());
            }
        }

        startService(context, intent);
    }


    /**
     * Starts this service to perform action Update Password. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionUpdatePassword(final Context context, String currentPassword, String newPassword) {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.UPDATE_PASSWORD);
        intent.putExtra(Extra.CURRENT_PASSWORD, currentPassword);
        intent.putExtra(Extra.NEW_PASSWORD, newPassword);
        startService(context, intent);
    }

    /**
     * Starts this service to perform action Update User. If
     * the service is already performing a task this action will be queued.
     *
     * @see JobIntentService
     */

    public static void startActionUpdateUser(final Context context, User user) {
        Intent intent = new Intent(context, ApiIntentService.class);
        intent.setAction(Action.UPDATE_USER);
        intent.putExtra(Extra.USER_ID, user.getUserId());
        startService(context, intent);
    }

    /**
     * The intent has no action, so onHandleWork matches no branch for it. It only queues behind
     * any pending work.
     */
    public static void stopService(Context context)
    {
        // Enqueues an intent without an action
        Intent intent = new Intent(context, ApiIntentService.class);

        startService(context, intent);
    }

    /**
     * Enqueue Work for a service that extends {@link EHCIntentService} on a separate
     * handler thread.
     *
     * @param context The context.
     * @param intent  The work to enqueue.
     */
    private static void startService(Context context, Intent intent) {
        // Every action is enqueued under the same job id for this service class. JobIntentService
        // expects one fixed id per service class, and the work items run one at a time in enqueue
        // order.
        enqueueWork(context, ApiIntentService.class, API_JOB_ID, intent);
    }


    /**
     * This runs on the service's background thread, so the synchronous API calls below may block.
     * Any action not listed here is ignored.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        final String action = intent.getAction();

            // Each branch compares a constant with the action, so a null action matches nothing
            // and the work item ends without effect. That is how stopService's action-less intent
            // is handled.
            if (Action.ADD_OUTREACH_RECORD.equals(action)) {
                OutreachRecord outreachRecord = new OutreachRecord();
                outreachRecord.setOutreachId(intent.getLongExtra(Extra.OUTREACH_ID, 0));
                outreachRecord.setLocation(
                                intent.getDoubleExtra(Extra.LATITUDE, 0)
                                , intent.getDoubleExtra(Extra.LONGITUDE, 0));

                // 0 is the "not supplied" value. A record with no creation time, or one created at
                // epoch 0, gets the time it is processed here.
                Long timeCreated = intent.getLongExtra(Extra.TIME_CREATED, 0);
                if(timeCreated == 0){
                    outreachRecord.setTimeCreated(new Date());
                }else{
                    outreachRecord.setTimeCreated(new Date(timeCreated));
                }

                Gson gson = new Gson();
                // The activity and material lists are only set when their extras are present. Each
                // entry is decoded from the JSON string that startActionAddOutreachRecord produced
                // with toJson.
                if(intent.hasExtra(Extra.OUTREACH_ACTIVITY)) {
                    List<String> outreachActivityJsonStrings = intent.getStringArrayListExtra(Extra.OUTREACH_ACTIVITY);
                    List<OutreachActivityInfo> outreachActivityInfoList = new ArrayList<OutreachActivityInfo>();
                    for(String outreachActivityJsonString : outreachActivityJsonStrings) {
                        OutreachActivityInfo outreachActivityInfo = gson.fromJson(outreachActivityJsonString, OutreachActivityInfo.class);
                        outreachActivityInfoList.add(outreachActivityInfo);
                    }
                    outreachRecord.setOutreachActivityInfoList(outreachActivityInfoList);
                }
                if(intent.hasExtra(Extra.OUTREACH_MATERIALS)) {
                    List<String> outreachMaterialJsonStrings = intent.getStringArrayListExtra(Extra.OUTREACH_MATERIALS);
                    List<OutreachActivityInfo> outreachMaterialInfoList = new ArrayList<OutreachActivityInfo>();
                    for(String outreachMaterialJsonString : outreachMaterialJsonStrings) {
                        OutreachActivityInfo outreachMaterialInfo = gson.fromJson(outreachMaterialJsonString, OutreachActivityInfo.class);
                        outreachMaterialInfoList.add(outreachMaterialInfo);
                    }
                    outreachRecord.setOutreachMaterialInfoList(outreachMaterialInfoList);
                }

                handleActionAddOutreachRecord(outreachRecord);
            } else if (Action.DELETE_USER_ADOPTION_AREA.equals(action)) {
                if(intent.hasExtra(Extra.USER_ADOPTION_AREA_ID)) {
                    Long userAdoptionAreaId = intent.getLongExtra(Extra.USER_ADOPTION_AREA_ID, 0);
                    handleActionDeleteUserAdoptionArea(userAdoptionAreaId);
                }
            } else if (Action.GET_ALL_OUTREACHES.equals(action)) {
                handleActionGetAllOutreaches();
            } else if (Action.GET_OUTREACH_INFO.equals(action)) {
                // Outreach id wins over outreach code, which wins over access code. The public
                // starters each set only one of these extras.
                if(intent.hasExtra(Extra.OUTREACH_ID)) {
                    Long outreachId = intent.getLongExtra(Extra.OUTREACH_ID, 0);
                    handleActionGetOutreachInfoByOutreachId(outreachId);
                } else if(intent.hasExtra(Extra.OUTREACH_CODE)) {
                    String outreachCode = intent.getStringExtra(Extra.OUTREACH_CODE);
                    handleActionGetOutreachInfoByOutreachCode(outreachCode);
                } else if(intent.hasExtra(Extra.ACCESS_CODE)) {
                    String accessCode = intent.getStringExtra(Extra.ACCESS_CODE);
                    handleActionGetOutreachInfoByAccessCode(accessCode);
                }
            } else if (Action.GET_OUTREACH_RECORD_CONTROL_DATA.equals(action)) {
                handleActionGetOutreachRecordControlData();
            } else if (Action.GET_OUTREACH_RECORDS.equals(action)) {
                // The record query reuses the OUTREACH_ID extra to carry the outreach id. A
                // missing or null radius falls back to 0.5, and a missing latitude or longitude
                // falls back to 0.
                handleActionGetOutreachRecords(
                     intent.getLongExtra(Extra.OUTREACH_ID, 0)
                    , intent.getDoubleExtra(Extra.LATITUDE, 0)
                    , intent.getDoubleExtra(Extra.LONGITUDE, 0)
                    , intent.getDoubleExtra(Extra.RADIUS, 0.5));
            } else if (Action.GET_RECOMMENDED_VERSION.equals(action)) {
                handleActionGetRecommendedVersion();
            } else if (Action.GET_USER_ADOPTION_AREAS.equals(action)) {
                handleActionGetUserAdoptionAreas();
            } else if (Action.GET_USER_ADOPTION_TYPES.equals(action)) {
                handleActionGetUserAdoptionTypes();
            } else if (Action.GET_USER_OUTREACHES.equals(action)) {
                handleActionGetUserOutreaches();
            } else if (Action.GET_USER_PROFILE.equals(action)) {
                handleActionGetUserProfile();
            } else if (Action.JOIN_OUTREACH.equals(action)) {
                // An access code takes precedence over an outreach code, which takes precedence
                // over an outreach id. An outreach id is joined by the stored outreach's code.
                if(intent.hasExtra(Extra.ACCESS_CODE)) {
                    String accessCode = intent.getStringExtra(Extra.ACCESS_CODE);
                    handleActionJoinOutreachByAccessCode(accessCode);
                } else if(intent.hasExtra(Extra.OUTREACH_CODE)){
                    String outreachCode = intent.getStringExtra(Extra.OUTREACH_CODE);
                    handleActionJoinOutreachByOutreachCode(outreachCode);
                } else if(intent.hasExtra(Extra.OUTREACH_ID)) {
                    Outreach outreach = new OutreachRepository(getApplication()).getByOutreachId(intent.getLongExtra(Extra.OUTREACH_ID, 0));
                    if (outreach != null) {
                        handleActionJoinOutreachByOutreachCode(outreach.getOutreachCode());
                    }
                }
            } else if (Action.LOGOUT.equals(action)) {
                handleLogout();
            } else if (Action.SEND_CACHED_REQUESTS.equals(action)) {
                handleActionSendCachedRequests();
            } else if (Action.SEND_FEEDBACK.equals(action)) {
                handleActionSendFeedback(intent.getStringExtra(Extra.FEEDBACK));
            } else if (Action.SET_USER_ADOPTION_AREA.equals(action)) {
                UserAdoptionArea userAdoptionArea = new UserAdoptionArea();

                // The id is set only when the starter sent one, so an area with no id, or an id of
                // 0 or less, reaches the API without an id.
                if(intent.hasExtra(Extra.USER_ADOPTION_AREA_ID)) {
                    userAdoptionArea.setUserAdoptionAreaId(intent.getLongExtra(Extra.USER_ADOPTION_AREA_ID, 0));
                }

                // Missing owner and type ids become 0, and missing strings become null. This
                // covers the case where startActionSetUserAdoptionArea was given a null area and
                // sent no extras.
                userAdoptionArea.setOwnerUserId(intent.getLongExtra(Extra.USER_ID, 0));
                userAdoptionArea.setSelectionCriteria(intent.getStringExtra(Extra.SELECTION_CRITERIA));

                // The creation time is left unset when absent, rather than defaulting to now as
                // ADD_OUTREACH_RECORD does.
                if(intent.hasExtra(Extra.TIME_CREATED)) {
                    long timeCreatedLong = intent.getLongExtra(Extra.TIME_CREATED, 0);
                    Date timeCreated = new Date(timeCreatedLong);
                    userAdoptionArea.setTimeCreated(timeCreated);
                }

                userAdoptionArea.setTitle(intent.getStringExtra(Extra.TITLE));

                userAdoptionArea.setUserAdoptionTypeId(intent.getLongExtra(Extra.USER_ADOPTION_TYPE_ID, 0));

                handleActionSetUserAdoptionArea(userAdoptionArea);
            } else if (Action.UPDATE_PASSWORD.equals(action)) {
                handleActionUpdatePassword(intent.getStringExtra(Extra.CURRENT_PASSWORD), intent.getStringExtra(Extra.NEW_PASSWORD));
            } else if (Action.UPDATE_USER.equals(action)) {
                handleActionUpdateUser(intent.getLongExtra(Extra.USER_ID, 0));
            }

    }

    /**
     * Add Outreach Record by network API
     */
    private void handleActionAddOutreachRecord(OutreachRecord outreachRecord) {
        JSONObject responseJson = mOutreachApi.addOutreachRecord(getApplication()
                                        , outreachRecord);
        try {
            if (wasRequestSuccessful(responseJson) && outreachRecord.getTimeCreated() != null) {
                // Get local data to remove cached request
                CachedRequestRepository cachedRequestRepository = new CachedRequestRepository(getApplication());
                cachedRequestRepository.delete(cachedRequestRepository.getByObjectIdAndRequestAction(outreachRecord.getTimeCreated().toString(), "add_outreach_record"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error parsing add outreach record response", e);
        }
        handleAddOutreachRecordResponse(responseJson);
    }

    /**
     * Delete User Adoption Area by network API
     */
    private void handleActionDeleteUserAdoptionArea(Long userAdoptionAreaId) {
        JSONObject responseJson = mOutreachApi.deleteUserAdoptionArea(
                                                 getApplication()
                                                , userAdoptionAreaId);
        handleDeleteUserAdoptionAreaResponse(responseJson);
    }

    /**
     * Get All Outreach by network API
     */
    private void handleActionGetAllOutreaches() {
        JSONObject responseJson = mOutreachApi.getAllOutreaches(getApplication());
        handleGetAllOutreachesResponse(responseJson);
    }

    /**
     * Get Outreach Info by network API
     */
    private void handleActionGetOutreachInfoByAccessCode(String accessCode) {
        JSONObject responseJson = mOutreachApi.getOutreachInfoByAccessCode(getApplication(), accessCode);
        handleGetOutreachInfoResponse(responseJson);
    }

    /**
     * Get Outreach Info by network API
     */
    private void handleActionGetOutreachInfoByOutreachCode(String outreachCode) {
        JSONObject responseJson = mOutreachApi.getOutreachInfoByOutreachCode(getApplication(), outreachCode);
        handleGetOutreachInfoResponse(responseJson);
    }

    /**
     * Get Outreach Info by network API
     */
    private void handleActionGetOutreachInfoByOutreachId(Long outreachId) {
        JSONObject responseJson = mOutreachApi.getOutreachInfoByOutreachId(getApplication(), outreachId);
        handleGetOutreachInfoResponse(responseJson);
    }

    /**
     * Get Outreach Record Control Data by network API
     */
    private void handleActionGetOutreachRecordControlData() {
        JSONObject responseJson = mOutreachApi.getOutreachRecordControlData(getApplication());
        handleGetOutreachRecordControlDataResponse(responseJson);
    }

    /**
     * Get Outreach Records by network API
     */
    private void handleActionGetOutreachRecords(
                 Long outreachId
               , Double latitude
               , Double longitude
               , Double radius) {
        JSONObject responseJson = mOutreachApi.getOutreachRecords(
                    getApplication(), outreachId, latitude, longitude, radius);

        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    // On success, the raw response JSON is broadcast as a string and nothing is
                    // stored locally.
                    BroadcastUtil.sendOutreachRecordsRetrievedBroadcast(getApplicationContext(), responseJson.toString());
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error getting outreach records: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing get recommended version response", e);
            }
        }
    }

    /**
     * Get App Version by network API
     */
    private void handleActionGetRecommendedVersion() {
        JSONObject responseJson = mOutreachApi.getRecommendedVersion(getApplication());

        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    RecommendedAppVersion recommendedAppVersion =
                            JsonConversionUtil.convertJsonToRecommendedAppVersion(getApplicationContext(), responseJson);
                    // The recommended version is only saved to shared preferences; no broadcast is
                    // sent.
                    SharedPreferencesUtil.saveRecommendedAppVersion(getApplicationContext(), recommendedAppVersion);
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error getting recommended version: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing get recommended version response", e);
            }
        }
    }

    /**
     * Handle actions for retrieving user adoption areas
     */
    private void handleActionGetUserAdoptionAreas() {
        JSONObject responseJson = mOutreachApi.getUserAdoptionAreas(getApplication());

        // A null response produces no log entry and no broadcast.
        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    handleGetUserAdoptionAreasResponse(responseJson);
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error get user adoption areas response returned: " + errorMessage);
                    BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), errorMessage, Action.GET_USER_ADOPTION_AREAS);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error getting data from get user adoption areas response", e);
            } catch (Exception e) {
                Log.e(LOG_TAG, "There was a problem getting the user adoption areas: " + e.getMessage());
                BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), e.getMessage(), Action.GET_USER_ADOPTION_AREAS);
            }
        }
    }

    /**
     * Handle actions for retrieving user adoption types
     */
    private void handleActionGetUserAdoptionTypes() {
        JSONObject responseJson = mOutreachApi.getUserAdoptionTypes(getApplication());

        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    handleGetUserAdoptionTypesResponse(responseJson);
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error get user adoption types response returned: " + errorMessage);
                    BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), errorMessage, Action.GET_USER_ADOPTION_TYPES);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error getting data from user adoption types response", e);
            } catch (Exception e) {
                Log.e(LOG_TAG, "There was a problem getting the user adoption types: " + e.getMessage());
                BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), e.getMessage(), Action.GET_USER_ADOPTION_TYPES);
            }
        }
    }

    /**
     * Handle actions for retrieving user outreaches
     */
    private void handleActionGetUserOutreaches() {
        JSONObject responseJson = mOutreachApi.getUserOutreaches(getApplication());

        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    handleGetUserOutreachesResponse(responseJson);
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error get user outreaches response returned: " + errorMessage);
                    BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), errorMessage, Action.GET_USER_OUTREACHES);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error getting data from get user outreaches response", e);
            } catch (Exception e) {
                Log.e(LOG_TAG, "There was a problem getting the user outreaches: " + e.getMessage(), e);
                BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), e.getMessage(), Action.GET_USER_OUTREACHES);
            }
        }
    }

    /**
     * Handle actions for retrieving the user profile
     */
    private void handleActionGetUserProfile() {
        JSONObject responseJson = mAuthenticationApi.getUserProfile(getApplication());

        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    // The completion broadcast is sent only after the profile has been saved
                    // without throwing.
                    handleGetUserProfileResponse(responseJson);
                    BroadcastUtil.sendGetUserProfileCompleteBroadcast(getApplicationContext());
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error get user profile response returned: " + errorMessage);
                    BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), errorMessage, null);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error getting data from get user profile response", e);
            } catch (Exception e) {
                Log.e(LOG_TAG, "There was a problem getting the user profile: " + e.getMessage());
                BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), e.getMessage(), Action.GET_USER_PROFILE);
            }
        }
    }

    /**
     * Handle actions for joining the user to an Outreach via their access code
     */
    private void handleActionJoinOutreachByAccessCode(String accessCode) {
        // An empty or null code is ignored, and no network call is made.
        if (accessCode != null && accessCode.length() != 0) {
            JSONObject responseJson = mOutreachApi.joinOutreachByAccessCode(getApplication(), accessCode);

            if (responseJson != null) {
                try {
                    handleJoinOutreachResponse(responseJson);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "Error parsing join outreach response", e);
                } catch (ParseException e) {
                    Log.e(LOG_TAG, "Error parsing time in join outreach response", e);
                }
            }
        }
    }

    /**
     * Handle actions for joining the user to an Outreach via the outreach code
     */
    private void handleActionJoinOutreachByOutreachCode(String outreachCode) {
        // An empty or null outreach code is ignored, and no network call is made.
        if (outreachCode != null && outreachCode.length() != 0) {
            JSONObject responseJson = mOutreachApi.joinOutreachByOutreachCode(getApplication(), outreachCode);

            if (responseJson != null) {
                try {
                    handleJoinOutreachResponse(responseJson);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "Error parsing join outreach response", e);
                } catch (ParseException e) {
                    Log.e(LOG_TAG, "Error parsing time in join outreach response", e);
                }
            }
        }
    }

    /**
     * Handle actions for logging a user out
     */
    private void handleLogout() {
        mAuthenticationApi.logout(getApplication());

        new SessionRepository(getApplication()).deleteAll();
        new UserRepository(getApplication()).deleteAll();
    }

    /**
     * Handle actions for sending cached requests to the network API
     */
    private void handleActionSendCachedRequests() {
        Map<String, JSONObject> cachedRequests = mOutreachApi.sendCachedRequests(getApplication());
        Log.i(LOG_TAG, "Sending " + cachedRequests.size() + " cached requests");
        Iterator<String> iterator = cachedRequests.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject responseJson = cachedRequests.get(key);

            // The cached-request map is keyed by request action name. Only responses stored under
            // "add_outreach_record" are examined; other keys are iterated but ignored.
            if (key.equals("add_outreach_record")) {
                handleAddOutreachRecordResponse(responseJson);
            }
        }
    }

    /**
     * Handle actions for sending feedback to your outreach
     */
    private void handleActionSendFeedback(String feedback) {
        // Device data is appended before sending. The cached request is then looked up using the
        // same appended text that was sent.
        feedback = appendDeviceDataToFeedback(getApplicationContext(), feedback);
        UserRepository userRepository = new UserRepository(getApplication());
        User currentUser = userRepository.getCurrentUser();
        JSONObject responseJson = mOutreachApi.sendFeedback(getApplication(), currentUser.getSelectedOutreachId(), feedback);

        try {
            if (wasRequestSuccessful(responseJson) && feedback != null) {
                // Get local data to remove cached request
                CachedRequestRepository cachedRequestRepository = new CachedRequestRepository(getApplication());
                cachedRequestRepository.delete(cachedRequestRepository.getByObjectIdAndRequestAction(feedback, "send_feedback"));
            }

            handleSendFeedbackResponse(responseJson);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error parsing send feedback response", e);
        }
    }

    /**
     * Handle actions for setting user adoption areas
     */
    private void handleActionSetUserAdoptionArea(UserAdoptionArea userAdoptionArea) {
        JSONObject responseJson = mOutreachApi.setUserAdoptionArea(getApplication(), userAdoptionArea);
        handleSetUserAdoptionAreaResponse(responseJson);
    }

    /**
     * Handle actions for updating user's password
     */
    private void handleActionUpdatePassword(String currentPassword, String newPassword) {
        JSONObject responseJson = mAuthenticationApi.updatePassword(getApplication(), currentPassword, newPassword);

        try {
            if (wasRequestSuccessful(responseJson)) {
                // Get local data to remove cached request
                CachedRequestRepository cachedRequestRepository = new CachedRequestRepository(getApplication());
                // The cached password request is looked up by the current password, matched with
                // the "update_password" action.
                cachedRequestRepository.delete(cachedRequestRepository.getByObjectIdAndRequestAction(currentPassword, "update_password"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "There was a problem parsing update spaces person response", e);
        }

        // The response is handled even when the parse above failed, so the account-updated
        // broadcast still reflects the API result.
        handleUpdatePasswordResponse(responseJson);
    }

    /**
     * Handle actions for updating the stored user's profile
     */
    private void handleActionUpdateUser(Long userId) {
        User user = new UserRepository(getApplication()).getByUserId(userId);
        JSONObject responseJson = mAuthenticationApi.updateUser(getApplication(), user);

        try {
            if (wasRequestSuccessful(responseJson)) {
                // Get local data to remove cached request
                CachedRequestRepository cachedRequestRepository = new CachedRequestRepository(getApplication());
                cachedRequestRepository.delete(cachedRequestRepository.getByObjectIdAndRequestAction(user.getUsername(), "update_user"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error parsing update user response", e);
        }
    }

    /**
     * Handle the response from adding an outreach record
     */
    private void handleAddOutreachRecordResponse(JSONObject responseJson) {

        try {
            if (responseJson != null) {
                if (!wasRequestSuccessful(responseJson)) {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error adding outreach record: " + errorMessage);
                }
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error parsing get enterprise info response", e);
        }
    }

    /**
     * Handle the response from deleting a user adoption area
     */
    private void handleDeleteUserAdoptionAreaResponse(JSONObject responseJson) {
        try {
            if (responseJson != null) {
                if (!wasRequestSuccessful(responseJson)) {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error deleting user adoption area: " + errorMessage);
                }
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error parsing delete user adoption area response", e);
        }
    }

    /**
     * Handle the response from getting info about all Outreaches
     * @param responseJson - JSON object returned from API
     */
    private void handleGetAllOutreachesResponse(JSONObject responseJson) {
        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    // The whole response is stored before the broadcast, so the data is already
                    // saved when listeners are notified.
                    SharedPreferencesUtil.saveAllOutreachesResponse(getApplicationContext(), responseJson);
                    BroadcastUtil.sendAllOutreachesRetrievedBroadcast(getApplicationContext());
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error retrieving all outreaches: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing get all outreaches response", e);
            }
        }
    }

    /**
     * Handle the response from getting info about the Outreach
     */
    private void handleGetOutreachInfoResponse(JSONObject responseJson) {
        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    if(responseJson.has("outreach_info")) {
                        // The return value is discarded, and conversion runs only when the
                        // response contains "outreach_info".
                        JsonConversionUtil.convertJsonToOutreach(getApplication(), responseJson);
                    }
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error retrieving outreach info: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing get outreach info response", e);
            }
        }
    }

    /**
     * Handle the response from getting outreach record control data
     */
    private void handleGetOutreachRecordControlDataResponse(JSONObject responseJson) {
        if (responseJson != null) {
            // A repository is built for each response. Nothing here is cached between work items.
            Application application = getApplication();
            OutreachRecordControlDataRepository outreachRecordControlDataRepository = new OutreachRecordControlDataRepository(application);

            try {
                if (wasRequestSuccessful(responseJson)) {
                    // The converted control data is inserted without first clearing the existing
                    // rows.
                    outreachRecordControlDataRepository.insert(
                                JsonConversionUtil.convertJsonToOutreachRecordControlDataList(responseJson));
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error retrieving outreach record control data: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing get outreach record control data response", e);
            }
        }
    }

    /**
     * Handle the response from getting the user adoption areas
     */
    private void handleGetUserAdoptionAreasResponse(JSONObject responseJson) {

        if (responseJson != null) {
            Application application = getApplication();
            UserAdoptionAreaRepository userAdoptionAreaRepository = new UserAdoptionAreaRepository(application);

            try {
                if (wasRequestSuccessful(responseJson)) {
                    // Existing rows are deleted before the response list is converted. If
                    // conversion throws, the table stays empty until the next successful fetch.
                    // The table never holds a mix of old and new rows.
                    userAdoptionAreaRepository.deleteAll();
                    userAdoptionAreaRepository.insert(
                                JsonConversionUtil.convertJsonToUserAdoptionAreaList(responseJson));
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error retrieving user adoption areas: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing get user adoption areas response", e);
            } catch (ParseException e) {
                Log.e(LOG_TAG, "Error parsing get user adoption areas response", e);
            }
        }
    }

    /**
     * Handle the response from getting the user adoption types
     */
    private void handleGetUserAdoptionTypesResponse(JSONObject responseJson) {

        if (responseJson != null) {
            Application application = getApplication();
            UserAdoptionTypeRepository userAdoptionTypeRepository = new UserAdoptionTypeRepository(application);

            try {
                if (wasRequestSuccessful(responseJson)) {
                    userAdoptionTypeRepository.insert(
                            JsonConversionUtil.convertJsonToUserAdoptionTypeList(responseJson));

                    // Adoption areas are fetched again only after the types are stored, so areas
                    // are always refreshed after types. A failed or unsuccessful type fetch skips
                    // the area fetch.
                    handleActionGetUserAdoptionAreas();

                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error retrieving user adoption types: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing get user adoption types response", e);
            }
        }
    }

    /**
     * Handle a successful response to a get user outreaches parsed JSON responseJson.
     */
    private void handleGetUserOutreachesResponse(JSONObject responseJson) throws Exception {
        // Any exception thrown here, including a JSONException for a missing "outreaches" key,
        // reaches the catch blocks in handleActionGetUserOutreaches. Those blocks log it and
        // broadcast its message under the GET_USER_OUTREACHES tag.
        Application application = getApplication();
        OutreachRepository outreachRepository = new OutreachRepository(application);

        // Get current user data
        UserRepository userRepository = new UserRepository(application);
        UserWithOutreaches userWithOutreaches = userRepository.getUserWithOutreaches();

        // Load users outreaches
        JSONArray jsonOutreaches = responseJson.getJSONArray("outreaches");

        // Get selected outreach from userWithOutreaches
        Outreach selectedOutreach = userWithOutreaches.getUserSelectedOutreach();

        // If the user has no outreaches, join the default outreach
        if (jsonOutreaches.length() == 0) {
            OikosRemoteConfig  oikosRemoteConfig = new OikosRemoteConfig(getApplicationContext());
            String defaultOutreachCode = oikosRemoteConfig.getOutreachGroupStrings().getDefaultOutreachCode();
            // The join is only enqueued here and runs as a later work item. The info fetch on the
            // next line runs at once, on the current thread.
            startActionJoinOutreachByOutreachCode(getApplicationContext(), defaultOutreachCode);
            handleActionGetOutreachInfoByOutreachCode(defaultOutreachCode);
        } else {
            // Every outreach in the response gets its info fetched, whichever branch ran for it.
            for (int i = 0; i < jsonOutreaches.length(); i++) {
                JSONObject jsonOutreach = jsonOutreaches.getJSONObject(i);
                Long outreachId = jsonOutreach.getLong("outreach_id");

                // If selected outreach is null, use the outreach from the response
                // Otherwise join the selected outreach
                if (selectedOutreach == null) {
                    Outreach outreach = new Outreach();
                    outreach.setOutreachId(outreachId);
                    outreach.setConnectedUserId(userWithOutreaches.getUser().getUserId());
                    outreachRepository.insert(outreach);
                    User user = userRepository.getCurrentUser();
                    user.setSelectedOutreachId(outreachId);
                    userRepository.update(user);
                    selectedOutreach = outreach;
                } else if (!selectedOutreach.getOutreachId().equals(outreachId)) {
                    startActionJoinOutreachByOutreachId(getApplicationContext(), selectedOutreach.getOutreachId());
                }

                handleActionGetOutreachInfoByOutreachId(outreachId);
            }
        }
    }

    /**
     * Handle a successful response to a load user data parsed JSON responseJson.
     */
    private void handleGetUserProfileResponse(JSONObject responseJson) throws Exception {
        Application application = getApplication();
        SessionRepository sessionRepository = new SessionRepository(application);
        UserRepository userRepository = new UserRepository(application);

        // Get current user data
        JSONObject jsonUser = responseJson.getJSONObject("user_profile");
        // All profile fields are read before any user field is written. A missing key throws
        // before update(), so the stored user changes all at once or not at all.
        String address1 = jsonUser.getString("address_1");
        String address2 = jsonUser.getString("address_2");
        String city = jsonUser.getString("city");
        Integer countryId = jsonUser.getInt("country_id");
        String emailAddress = jsonUser.getString("email_address");
        String firstName = jsonUser.getString("first_name");
        String lastName = jsonUser.getString("last_name");
        JSONArray phoneNumbers = jsonUser.getJSONArray("phone_numbers");
        String postalCode = jsonUser.getString("postal_code");
        String state = jsonUser.getString("state");

        // Get current session and user
        SessionAndUser sessionAndUser = sessionRepository.getCurrentSessionAndUser();

        if (sessionAndUser != null) {
            User user = sessionAndUser.getUser();
            user.setAddress1(address1);
            user.setAddress2(address2);
            user.setCity(city);
            user.setCountryId(countryId);
            user.setEmail(emailAddress);
            user.setFirstName(firstName);
            user.setLastName(lastName);
            // The stored phone number is replaced on every successful profile load. It becomes
            // null when the array is empty or its first entry is not a JSON object.
            String phoneNumber = null;

            // Use the first phone object, if any
            if (phoneNumbers.length() > 0) {
                Object phoneNumberObject = phoneNumbers.get(0);
                if (phoneNumberObject instanceof JSONObject) {
                    JSONObject jsonPhoneNumber = (JSONObject) phoneNumberObject;
                    phoneNumber = jsonPhoneNumber.getString("phone_number");
                }
            }

            user.setPhoneNumber(phoneNumber);
            user.setPostalCode(postalCode);
            user.setState(state);
            // The username is always set to the email address from the profile.
            user.setUsername(emailAddress);
            userRepository.update(user);
        } else {
            Log.w(LOG_TAG, "No session found. No user logged in.");
            OikosRemoteConfig  oikosRemoteConfig = new OikosRemoteConfig(getApplicationContext());
            // Throwing here makes handleActionGetUserProfile skip the completion broadcast. It
            // sends the error broadcast instead, using the remote-config login error text as the
            // message.
            throw new Exception(oikosRemoteConfig.getAuthenticationStrings().getErrorStrings().getLogin());
        }
    }

    /**
     * Handle a response to a join outreach parsed JSON responseJson.
     */
    private void handleJoinOutreachResponse(JSONObject responseJson) throws JSONException, ParseException {

        if (wasRequestSuccessful(responseJson)) {
            // The saved join-group value is cleared only when the join succeeds. A failed join
            // leaves it in place.
            SharedPreferencesUtil.saveJoinGroup(getApplicationContext(), null);
            // Without "outreach_info" in the response, an Outreach with no fields set is passed on
            // to completeOutreachJoin.
            Outreach outreach = handleOutreachResponse(getApplication(), responseJson);
            completeOutreachJoin(outreach);
        } else {
            if (responseJson != null) {
                String errorMessage = getErrorMessage(responseJson);
                BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), errorMessage, "join_outreach");
                Log.e(LOG_TAG, "Error joining outreach: " + errorMessage);
            }
        }
    }

    /**
     * Handle the response from the service and create the Outreach object
     */
    private Outreach handleOutreachResponse(Application application, JSONObject responseJson)
            throws JSONException, ParseException {

        Outreach outreach = new Outreach();

        if (responseJson.has("outreach_info")) {
            outreach = JsonConversionUtil.convertJsonToOutreach(application, responseJson);
        }

        return outreach;
    }

    private void completeOutreachJoin(Outreach outreach) {
        UserRepository userRepository = new UserRepository(getApplication());
        OutreachRepository outreachRepository = new OutreachRepository(getApplication());

        User user = userRepository.getCurrentUser();
        Long existingSelectedOutreachId = user.getSelectedOutreachId();

        // If the user was already part of another outreach remove that outreach
        if (existingSelectedOutreachId != null && !existingSelectedOutreachId.equals(outreach.getOutreachId())) {
            outreachRepository.deleteByOutreachId(existingSelectedOutreachId);
        }

        // Set the new outreach
        user.setSelectedOutreachId(outreach.getOutreachId());
        userRepository.update(user);

        // The broadcast is sent after the user update, so listeners see the new selection already
        // saved.
        BroadcastUtil.sendOutreachJoinedBroadcast(getApplicationContext(), outreach.getOutreachId());
    }

    /**
     * Handle the response from sending feedback to the service
     * @param responseJson - JSON object returned from service
     */
    private void handleSendFeedbackResponse(JSONObject responseJson) throws JSONException {

        // If the call was not successful, broadcast and log the error
        if (!wasRequestSuccessful(responseJson)) {
            if (responseJson != null) {
                String errorMessage = getErrorMessage(responseJson);
                BroadcastUtil.sendErrorMessageBroadcast(getApplicationContext(), errorMessage, "send_feedback");
                Log.e(LOG_TAG, "Error sending feedback: " + errorMessage);
            }
        }
    }

    /**
     * Handle the response from setting a user adoption area
     */
    private void handleSetUserAdoptionAreaResponse(JSONObject responseJson) {

        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    handleActionGetUserAdoptionAreas();
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    Log.e(LOG_TAG, "Error adding user adoption area: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing set user adoption area response", e);
            }
        }
    }

    /**
     * Determine if the parsed JSON response has the desired parameter and parameter value
     * @return - a boolean value representing whether or not the value exists in the parsed JSON
     */
    private boolean responseParameterHasValue(JSONObject responseJson, String parameterKey) throws JSONException {

        // True only when the key exists and its string form is non-empty.
        return responseJson.has(parameterKey) && responseJson.getString(parameterKey).length() > 0;
    }

    /**
     * Handle the response from updating a person's password
     */
    private void handleUpdatePasswordResponse(JSONObject responseJson) {
        // A null response ends the handler without any broadcast.
        if (responseJson != null) {
            try {
                if (wasRequestSuccessful(responseJson)) {
                    // Broadcast successful password update
                    OikosRemoteConfig  oikosRemoteConfig = new OikosRemoteConfig(getApplicationContext());
                    String passwordUpdated = oikosRemoteConfig.getAuthenticationStrings().getPasswordUpdated();
                    BroadcastUtil.sendAccountUpdatedBroadcast(getApplicationContext(), passwordUpdated, false);
                } else {
                    String errorMessage = getErrorMessage(responseJson);
                    BroadcastUtil.sendAccountUpdatedBroadcast(getApplicationContext(), errorMessage, true);
                    Log.e(LOG_TAG, "Error updating password: " + errorMessage);
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error parsing update password response", e);
            }
        }
    }

    /**
     * Append data from the users device to the users feedback
     */
    private String appendDeviceDataToFeedback(Context context, String userFeedback) {

        // For example, feedback "Hi" becomes "Hi", a blank line, then five tab-separated lines for
        // device, Android version, app name, version and version code, each ending in a newline. A
        // null feedback becomes the text "null" followed by the same block, because Java string
        // concatenation renders null that way.
        String deviceModelId = DeviceUtil.getDeviceModelId();
        String androidVersion = DeviceUtil.getAndroidOSVersion();
        String appName = DeviceUtil.getAppName(context);
        String appVersion = DeviceUtil.getAppVersion(context);
        String appVersionCode = String.valueOf(DeviceUtil.getAppVersionCode(context));
        String feedback = userFeedback;
        feedback += "\n\n";
        feedback += "Device:\t" + deviceModelId + "\n";
        feedback += "Android:\t" + androidVersion + "\n";
        feedback += "App:\t" + appName + "\n";
        feedback += "Version:\t" + appVersion + "\n";
        feedback += "Version Code:\t" + appVersionCode + "\n";

        return feedback;
    }

}
