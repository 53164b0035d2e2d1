/*
 * Static converters turn JSON objects from the outreach server into app entities and support
 * objects: outreaches with their partners, outreach samples, record control data, outreach
 * records, adoption areas and polygons, adoption types, users and recommended app versions. List
 * methods look for top-level array keys, return an empty list when a key is absent, and hand each
 * element to the matching single-object converter. The outreach and user converters also read and
 * write the local database through repositories built from the given Application, and the outreach
 * converter can set the current user's selected outreach. Record conversion depends on control
 * data produced earlier by convertJsonToOutreachRecordControlDataList, which it matches to records
 * by type code. The app-version converter compares the server's recommendation with the stored one
 * and with the installed version to decide whether an update message should still be shown.
 */
package org.alvedex.oikosoutreach.util;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alvedex.oikosoutreach.api.ehc.impl.OutreachApiVolleyImpl;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.db.entities.OutreachWithOutreachPartners;
import org.alvedex.oikosoutreach.db.entities.RecommendedAppVersion;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionType;
import org.alvedex.oikosoutreach.repositories.OutreachPartnerRepository;
import org.alvedex.oikosoutreach.repositories.OutreachRepository;
import org.alvedex.oikosoutreach.repositories.UserRepository;
import org.alvedex.oikosoutreach.support.AdoptionPolygon;
import org.alvedex.oikosoutreach.support.OutreachActivityInfo;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.alvedex.oikosoutreach.support.OutreachSample;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no mutable state; the private constructor keeps it from being
 * instantiated.
 */
public final class JsonConversionUtil {
    /**
     * Fully qualified class name, taken from getName rather than getSimpleName.
     */
    private static final String LOG_TAG = JsonConversionUtil.class.getName();

    private JsonConversionUtil() {
        // private constructor to block instantiation
    }

    /**
     * Converts each element of the "outreaches" array with convertJsonToOutreach, so every element
     * is also written to the database as it is read; a missing key yields an empty list.
     */
    public static List<Outreach> convertJsonToOutreachList(Application application, JSONObject jsonObject)
            throws JSONException {
        List<Outreach> outreachList = new ArrayList<>();

        if (jsonObject.has("outreaches")) {
            JSONArray jsonArray = jsonObject.getJSONArray("outreaches");
            for (int i = 0; i < jsonArray.length(); i++) {
                // convertJsonToOutreach returns null for an element lacking outreach_info or
                // outreach_id, or having a partner without an id, and such nulls are added to the
                // list as they are.
                outreachList.add(convertJsonToOutreach(application, jsonArray.getJSONObject(i)));
            }
        }
        return outreachList;
    }

    /**
     * Finds or creates the local outreach whose id is given under outreach_info.outreach_id,
     * copies the optional text and link fields onto it, syncs its partners and links it to the
     * current user. Returns null when outreach_info or its outreach_id is missing, or when any
     * partner lacks an id; in that last case the outreach and the partners handled earlier in the
     * array have already been written. Missing optional keys leave existing values untouched, and
     * type mismatches in present keys throw JSONException.
     */
    public static Outreach convertJsonToOutreach(Application application, JSONObject jsonObject)
            throws JSONException {
        // Repositories are built anew on each call from the Application; the lookup below reads
        // every stored outreach together with its partners.
        OutreachRepository outreachRepository = new OutreachRepository(application);
        OutreachPartnerRepository outreachPartnerRepository = new OutreachPartnerRepository(application);

        UserRepository userRepository = new UserRepository(application);

        if (jsonObject.has("outreach_info")) {
            JSONObject outreachInfo = jsonObject.getJSONObject("outreach_info");

            if (outreachInfo.has("outreach_id")) {
                Long outreachId = outreachInfo.getLong("outreach_id");

                Outreach outreach = null;
                OutreachWithOutreachPartners outreachWithOutreachPartners = null;

                List<OutreachWithOutreachPartners> outreachWithOutreachPartnersList = outreachRepository.getOutreachesWithOutreachPartners();
                // The scan has no break, so if several entries share the id the last one wins; the
                // matched wrapper is kept so partners are looked up only within this outreach.
                for (OutreachWithOutreachPartners owop : outreachWithOutreachPartnersList) {
                    if ((owop != null) && (owop.getOutreach() != null) &&
                            (owop.getOutreach().getOutreachId().equals(outreachId))) {
                        outreach = owop.getOutreach();
                        outreachWithOutreachPartners = owop;
                    }
                }

                // A new outreach is inserted holding only its id, before any other field is set;
                // the remaining fields reach the database only through the outreach update further
                // down.
                if (outreach == null) { // new outreach instance created
                    outreach = new Outreach();
                    outreach.setOutreachId(outreachId);

                    outreachRepository.insert(outreach);
                }

                if (outreachInfo.has("description")) {
                    outreach.setTitle(outreachInfo.getString("description"));
                }
                if (outreachInfo.has("detailed_description")) {
                    outreach.setDetailedDescription(outreachInfo.getString("detailed_description"));
                }
                if (outreachInfo.has("outreach_code")) {
                    outreach.setOutreachCode(outreachInfo.getString("outreach_code"));
                }
                if (outreachInfo.has("link_name")) {
                    outreach.setLinkName(outreachInfo.getString("link_name"));
                }

                if (outreachInfo.has("outreach_text")) {
                    JSONObject outreachText = outreachInfo.getJSONObject("outreach_text");
                    if (outreachText.has("WEBSITE_EMAIL_ADDRESS")) {
                        outreach.setEmail(outreachText.getString("WEBSITE_EMAIL_ADDRESS"));
                    }
                    if (outreachText.has("FACEBOOK_LINK")) {
                        outreach.setFacebook(getProperFormatUrlFromLink(outreachText.getString("FACEBOOK_LINK")));
                    }
                    if (outreachText.has("INSTAGRAM_LINK")) {
                        outreach.setInstagram(getProperFormatUrlFromLink(outreachText.getString("INSTAGRAM_LINK")));
                    }
                    if (outreachText.has("TWITTER_LINK")) {
                        outreach.setTwitter(getProperFormatUrlFromLink(outreachText.getString("TWITTER_LINK")));
                    }
                    if (outreachText.has("WEBSITE_LINK")) {
                        outreach.setWebsite(getProperFormatUrlFromLink(outreachText.getString("WEBSITE_LINK")));

                    }
                }

                if (outreachInfo.has("partners")) {
                    JSONArray partnerArray = outreachInfo.getJSONArray("partners");
                    for (int i = 0; i < partnerArray.length(); i++) {
                        JSONObject outreachPartnerJson = partnerArray.getJSONObject(i);
                        if (outreachPartnerJson.has("outreach_partner_id")) {
                            Long outreachPartnerId = outreachPartnerJson.getLong("outreach_partner_id");

                            OutreachPartner outreachPartner = null;
                            // Partners are matched only among those already attached to this
                            // outreach, so for a newly created outreach every partner is treated
                            // as new.
                            if (outreachWithOutreachPartners != null) {
                                for (OutreachPartner partner : outreachWithOutreachPartners.getOutreachPartnerList()) {
                                    if ((partner != null) && (partner.getOutreachPartnerId() != null) &&
                                            (partner.getOutreachPartnerId().equals(outreachPartnerId))) {
                                        outreachPartner = partner;
                                    }
                                }
                            }
                            // A new partner is inserted with its parent and own id first, then
                            // filled and saved by the same update as an existing one, so both
                            // cases share one path.
                            if (outreachPartner == null) { // new outreach partner instance created
                                outreachPartner = new OutreachPartner();
                                outreachPartner.setParentOutreachId(outreach.getOutreachId());
                                outreachPartner.setOutreachPartnerId(outreachPartnerId);

                                outreachPartnerRepository.insert(outreachPartner);
                            }

                            if (outreachPartnerJson.has("partner_name")) {
                                outreachPartner.setTitle(outreachPartnerJson.getString("partner_name"));
                            }
                            if (outreachPartnerJson.has("detailed_description")) {
                                outreachPartner.setDetailedDescription(outreachPartnerJson.getString("detailed_description"));
                            }
                            if (outreachPartnerJson.has("web_page")) {
                                outreachPartner.setWebpage(outreachPartnerJson.getString("web_page"));
                            }
                            // Each partner is saved on its own before the next array element is
                            // read, which is why an invalid later partner cannot undo earlier
                            // ones.
                            outreachPartnerRepository.update(outreachPartner);
                        } else {
                            return null; // outreach partners without id are invalid
                        }
                    }
                }

                // The outreach is tied to a user and written back only when the repository has a
                // current user; the outreach update sits inside this branch.
                User currentUser = userRepository.getCurrentUser();
                if (currentUser != null)
                {
                    outreach.setConnectedUserId(currentUser.getUserId());

                    if (currentUser.getSelectedOutreachId() == null)
                    {
                        // assigning the just-now connected outreach to user's selected outreach
                        // if it is not already selected
                        currentUser.setSelectedOutreachId(outreach.getOutreachId());
                        userRepository.update(currentUser);
                    }

                    outreachRepository.update(outreach);
                }

                return outreach;
            }
            else {
                return null; // outreach without id is invalid
            }
        }
        else {
            return null; // invalid json
        }
    }

    /**
     * Reads the same "outreaches" key as convertJsonToOutreachList but builds plain OutreachSample
     * values with no database access.
     */
    public static List<OutreachSample> convertJsonToOutreachSampleList(JSONObject jsonObject)
            throws JSONException {
        List<OutreachSample> outreachSampleList = new ArrayList<>();

        if (jsonObject.has("outreaches")) {
            JSONArray jsonArray = jsonObject.getJSONArray("outreaches");
            for (int i = 0; i < jsonArray.length(); i++) {
                outreachSampleList.add(convertJsonToOutreachSample(jsonArray.getJSONObject(i)));
            }
        }
        return outreachSampleList;
    }

    /**
     * Every key is read with a throwing getter, so any missing key aborts with JSONException
     * instead of leaving a field empty. The constructor receives the Instagram link and language
     * before the outreach code and description, an order that differs from the reads above.
     */
    public static OutreachSample convertJsonToOutreachSample(JSONObject jsonObject)
            throws JSONException {
        Long outreachId = jsonObject.getLong("outreach_id");
        String accessCode = jsonObject.getString("access_code");
        String countryCode = jsonObject.getString("country_code");
        String countryName = jsonObject.getString("country_name");
        String outreachCode = jsonObject.getString("outreach_code");
        String instagramLink = jsonObject.getString("INSTAGRAM_LINK");
        String language = jsonObject.getString("language");
        String description = jsonObject.getString("description");

        return new OutreachSample(outreachId, accessCode, countryCode, countryName,
                instagramLink, language, outreachCode, description);
    }

    /**
     * Collects all activity types first and all material types after them into one list, each
     * tagged with its record type; convertJsonToOutreachRecord later separates them again by that
     * tag.
     */
    public static List<OutreachRecordControlData> convertJsonToOutreachRecordControlDataList(JSONObject jsonObject)
            throws JSONException {
        List<OutreachRecordControlData> outreachRecordControlDataList = new ArrayList<>();

        if (jsonObject.has("outreach_activity_types")) {
            JSONArray jsonArray = jsonObject.getJSONArray("outreach_activity_types");
            for (int i = 0; i < jsonArray.length(); i++) {
                outreachRecordControlDataList.add(convertJsonToOutreachRecordActivityControlData(jsonArray.getJSONObject(i)));
            }
        }
        if (jsonObject.has("outreach_material_types")) {
            JSONArray jsonArray = jsonObject.getJSONArray("outreach_material_types");
            for (int i = 0; i < jsonArray.length(); i++) {
                outreachRecordControlDataList.add(convertJsonToOutreachRecordMaterialControlData(jsonArray.getJSONObject(i)));
            }
        }

        return outreachRecordControlDataList;
    }

    /**
     * Tags the entry as an activity, reads the activity-specific code and id when present, then
     * fills the shared fields.
     */
    public static OutreachRecordControlData convertJsonToOutreachRecordActivityControlData(JSONObject jsonObject)
            throws JSONException {
        OutreachRecordControlData outreachRecordControlData = new OutreachRecordControlData();
        outreachRecordControlData.setType(OutreachRecord.TYPE_ACTIVITY);
        if (jsonObject.has("outreach_activity_type_code")) {
            outreachRecordControlData.setCodeForType(jsonObject.getString("outreach_activity_type_code"));
        }
        if (jsonObject.has("outreach_activity_type_id")) {
            outreachRecordControlData.setIdForType(jsonObject.getLong("outreach_activity_type_id"));
        }

        return getCommonControlDataTypesFromJson(jsonObject, outreachRecordControlData);
    }

    /**
     * Same as the activity variant but with the material tag and material-specific keys.
     */
    public static OutreachRecordControlData convertJsonToOutreachRecordMaterialControlData(JSONObject jsonObject)
            throws JSONException {
        OutreachRecordControlData outreachRecordControlData = new OutreachRecordControlData();
        outreachRecordControlData.setType(OutreachRecord.TYPE_MATERIAL);
        if (jsonObject.has("outreach_material_type_code")) {
            outreachRecordControlData.setCodeForType(jsonObject.getString("outreach_material_type_code"));
        }
        if (jsonObject.has("outreach_material_type_id")) {
            outreachRecordControlData.setIdForType(jsonObject.getLong("outreach_material_type_id"));
        }

        return getCommonControlDataTypesFromJson(jsonObject, outreachRecordControlData);
    }

    /**
     * Fills the fields shared by both types, title from description and the sort order, and
     * returns the instance it was given so callers can return the result directly.
     */
    private static OutreachRecordControlData getCommonControlDataTypesFromJson(
            JSONObject jsonObject, OutreachRecordControlData outreachRecordControlData)
            throws JSONException {
        if (jsonObject.has("description")) {
            outreachRecordControlData.setTitle(jsonObject.getString("description"));
        }
        if (jsonObject.has("sort_order")) {
            outreachRecordControlData.setSortOrder(jsonObject.getInt("sort_order"));
        }

        return outreachRecordControlData;
    }

    /**
     * Converts every element of outreach_records against the same control data list; the activity
     * and material split inside convertJsonToOutreachRecord is redone for each record.
     */
    public static List<OutreachRecord> convertJsonToOutreachRecordList(Application application, JSONObject jsonObject,
                                                                       List<OutreachRecordControlData> outreachRecordControlDataList)
            throws JSONException, ParseException {
        List<OutreachRecord> outreachRecordList = new ArrayList<>();

        if (jsonObject.has("outreach_records")) {
            JSONArray jsonArray = jsonObject.getJSONArray("outreach_records");
            for (int i = 0; i < jsonArray.length(); i++) {
                outreachRecordList.add(convertJsonToOutreachRecord(
                        application, jsonArray.getJSONObject(i),
                        outreachRecordControlDataList));
            }
        }
        return outreachRecordList;
    }

    /**
     * Builds an OutreachRecord that is not saved here. Activity and material quantities are
     * resolved to control data entries by type code, and entries whose code has no match are
     * dropped without error.
     */
    public static OutreachRecord convertJsonToOutreachRecord(Application application, JSONObject jsonObject,
                                                             List<OutreachRecordControlData> outreachRecordControlDataList)
            throws JSONException, ParseException {

        List<OutreachRecordControlData> outreachRecordActivityControlDataList = new ArrayList<>();
        // Activities stay in a list and are matched by linear scan, while materials go into a map
        // keyed by code, where a later material with the same code replaces an earlier one.
        Map<String, OutreachRecordControlData> outreachRecordMaterialControlDataMap = new HashMap<>();
        for (OutreachRecordControlData ordData : outreachRecordControlDataList) {
            if (ordData.getType().equals(OutreachRecord.TYPE_ACTIVITY)) {
                outreachRecordActivityControlDataList.add(ordData);
            }
            else if (ordData.getType().equals(OutreachRecord.TYPE_MATERIAL)) {
                outreachRecordMaterialControlDataMap.put(ordData.getCodeForType(), ordData);
            }
        }

        OutreachRecord outreachRecord = new OutreachRecord();

        if (jsonObject.has("outreach_id")) {
            outreachRecord.setOutreachId(jsonObject.getLong("outreach_id"));
        }

        if (jsonObject.has("user_id")) {
            outreachRecord.setUserId(jsonObject.getLong("user_id"));
        }

        // Parsing is delegated to DateConversionUtil, and a ParseException from it propagates to
        // the caller.
        if (jsonObject.has("time_created")) {
            outreachRecord.setTimeCreated(
                    DateConversionUtil.convertDateTimeStringToDate(jsonObject.getString("time_created")));
        }

        if (jsonObject.has("outreach_activity_type_codes")) {
            List<OutreachActivityInfo> outreachActivityInfoList = new ArrayList<>();

            JSONArray jsonArrayActivity = jsonObject.getJSONArray("outreach_activity_type_codes");
            for (int j = 0; j < jsonArrayActivity.length(); j++) {
                JSONObject jsonObjectActivity = jsonArrayActivity.getJSONObject(j);

                String activityTypeCode = null;
                int quantity = 0;
                // The code and the quantity must both be present; otherwise the code stays null
                // and the element is skipped.
                if (jsonObjectActivity.has("outreach_activity_type_code")
                        && jsonObjectActivity.has("quantity")) {
                    activityTypeCode = jsonObjectActivity.getString("outreach_activity_type_code");
                    quantity = jsonObjectActivity.getInt("quantity");
                }

                // Every activity control entry with the code adds an info, so duplicate codes in
                // the control data give duplicate infos. Example: control codes A and B with input
                // [{A, 3}, {C, 1}] give one info (A, 3), since C matches nothing.
                if (activityTypeCode != null && activityTypeCode.length() > 0) {
                    for (OutreachRecordControlData ordData : outreachRecordActivityControlDataList) {
                        if (ordData.getCodeForType().equals(activityTypeCode)) {
                            outreachActivityInfoList.add(new OutreachActivityInfo(ordData, quantity));
                        }
                    }
                }
            }

            outreachRecord.setOutreachActivityInfoList(outreachActivityInfoList);
        }

        if (jsonObject.has("outreach_material_type_codes")) {
            List<OutreachActivityInfo> outreachMaterialInfoList = new ArrayList<>();

            JSONArray jsonArrayMaterial = jsonObject.getJSONArray("outreach_material_type_codes");
            for (int j = 0; j < jsonArrayMaterial.length(); j++) {
                JSONObject jsonObjectMaterial = jsonArrayMaterial.getJSONObject(j);

                String materialTypeCode = null;
                int quantity = 0;
                if (jsonObjectMaterial.has("outreach_material_type_code")
                        && jsonObjectMaterial.has("quantity")) {
                    materialTypeCode = jsonObjectMaterial.getString("outreach_material_type_code");
                    quantity = jsonObjectMaterial.getInt("quantity");
                }

                // Materials are found through the map, so each input element adds at most one
                // info; an unknown code is skipped.
                if (materialTypeCode != null &&
                        outreachRecordMaterialControlDataMap.containsKey(materialTypeCode)) {
                    outreachMaterialInfoList.add(new OutreachActivityInfo(
                            outreachRecordMaterialControlDataMap.get(materialTypeCode), quantity));
                }
            }

            // Material infos reuse the OutreachActivityInfo class, pairing a control data entry
            // with a quantity.
            outreachRecord.setOutreachMaterialInfoList(outreachMaterialInfoList);
        }

        // The location is set only when both coordinates exist; a lone latitude or longitude is
        // ignored.
        if (jsonObject.has("latitude") && jsonObject.has("longitude")) {
            double latitude = jsonObject.getDouble("latitude");
            double longitude = jsonObject.getDouble("longitude");

            outreachRecord.setLocation(new LatLng(latitude, longitude));
        }

        return outreachRecord;
    }

    /**
     * Reads the same "user_adoption_areas" key as convertJsonToUserAdoptionAreaList, but produces
     * AdoptionPolygon objects holding parsed coordinates rather than the raw criteria string.
     */
    public static List<AdoptionPolygon> convertJsonToAdoptionPolygonList(Application application,
                                                                         JSONObject jsonObject)
            throws JSONException, ParseException {
        List<AdoptionPolygon> adoptionPolygonList = new ArrayList<>();

        if (jsonObject.has("user_adoption_areas")) {
            JSONArray jsonArray = jsonObject.getJSONArray("user_adoption_areas");
            for (int i = 0; i < jsonArray.length(); i++) {
                adoptionPolygonList.add(convertJsonToAdoptionPolygon(application, jsonArray.getJSONObject(i)));
            }
        }
        return adoptionPolygonList;
    }

    public static AdoptionPolygon convertJsonToAdoptionPolygon(Application application,
                                                               JSONObject jsonObject)
            throws JSONException, ParseException {

        // The id defaults to 0 when absent, and the point list stays empty when there are no
        // selection criteria.
        Long userAdoptionAreaId = 0L;
        List<LatLng> selectionCriteriaList = new ArrayList<>();

        if (jsonObject.has("user_adoption_area_id")) {
            userAdoptionAreaId = jsonObject.getLong("user_adoption_area_id");
        }
        if (jsonObject.has("selection_criteria")) {
            String selectionCriteria = jsonObject.getString("selection_criteria");
            selectionCriteriaList =
                    convertSelectionCriteriaToLatLngList(selectionCriteria);
        }

        return new AdoptionPolygon(userAdoptionAreaId, selectionCriteriaList);
    }

    /**
     * Parses space-separated latitude,longitude pairs, ignoring any parts after the second
     * comma-separated value. Example: "10.5,20.25 11,21" gives (10.5, 20.25) and (11.0, 21.0). A
     * token without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric part,
     * including the empty token left by a doubled or leading space, throws NumberFormatException;
     * neither is declared.
     */
    private static List<LatLng> convertSelectionCriteriaToLatLngList(
            String selectionCriteria) {
        List<LatLng> selectionCriteriaLatLngList = new ArrayList<>();

        String[] selCritSplitSpace = selectionCriteria.split(" ");
        for (int i = 0; i < selCritSplitSpace.length; i++) {
            String[] selCritSplitComma = selCritSplitSpace[i].split(",");
            double latitude = Double.parseDouble(selCritSplitComma[0]);
            double longitude = Double.parseDouble(selCritSplitComma[1]);
            selectionCriteriaLatLngList.add(new LatLng(latitude, longitude));
        }

        return selectionCriteriaLatLngList;
    }

    /**
     * Builds the recommendation to keep, using the messageShown flag to decide whether an update
     * prompt is due. The installed version is parsed as a float from
     * DeviceUtil.getShortenedAppVersion, and the previous recommendation is read through
     * SharedPreferencesUtil.
     */
    public static RecommendedAppVersion convertJsonToRecommendedAppVersion(Context applicationContext,
                                                                           JSONObject jsonObject)
            throws JSONException {
        float currentAppVersionValue = Float.parseFloat(
                DeviceUtil.getShortenedAppVersion(applicationContext));
        RecommendedAppVersion oldRecommendedAppVersion
                = SharedPreferencesUtil.getRecommendedAppVersion(applicationContext);
        RecommendedAppVersion newRecommendedAppVersion = new RecommendedAppVersion();

        // A non-empty recommended_version replaces the value; an empty one falls back to the
        // stored value, or returns null when nothing is stored. Without the key at all, the
        // recommended value stays whatever a new RecommendedAppVersion holds.
        if (jsonObject.has("recommended_version")) {
            String recommendedAppVersionString = jsonObject.getString("recommended_version");
            if (recommendedAppVersionString.length() > 0) {
                newRecommendedAppVersion.setRecommendedAppVersion(
                        Float.parseFloat(recommendedAppVersionString));
            }
            else if (oldRecommendedAppVersion == null) {
                // current App version is latest, no need to show update message
                return null;
            }
            else {
                newRecommendedAppVersion.setRecommendedAppVersion(
                        oldRecommendedAppVersion.getRecommendedAppVersion());
            }
        }
        if (jsonObject.has("update_content")) {
            newRecommendedAppVersion.setUpdateMessage(jsonObject.getString("update_content"));
        }

        // Example with installed version 1.2 and a stored 1.5 already shown: server 1.1 sets shown
        // to true, server 1.5 keeps the stored true, and server 1.6 sets false so the prompt
        // appears again. Server 1.3 with stored 1.5 matches no branch and leaves the flag as a new
        // instance has it.
        if (newRecommendedAppVersion.getRecommendedAppVersion() <= currentAppVersionValue) {
            // set flag to prevent update message from showing
            newRecommendedAppVersion.setMessageShown(true);
        }
        /*
         * if message shown next recommended app version as same as older recommended version,
         * maintain the same value. (to prevent message from getting popup on every request to server)
         */
        else if (newRecommendedAppVersion.getRecommendedAppVersion() > currentAppVersionValue
                && oldRecommendedAppVersion != null
                && newRecommendedAppVersion.getRecommendedAppVersion()
                == oldRecommendedAppVersion.getRecommendedAppVersion()) {
            newRecommendedAppVersion.setMessageShown(oldRecommendedAppVersion.isMessageShown());
        }
        else if (newRecommendedAppVersion.getRecommendedAppVersion() > currentAppVersionValue
                && (oldRecommendedAppVersion == null
                || newRecommendedAppVersion.getRecommendedAppVersion()
                > oldRecommendedAppVersion.getRecommendedAppVersion())) {
            newRecommendedAppVersion.setMessageShown(false);
        }

        return newRecommendedAppVersion;
    }

    /**
     * Updates the locally stored user with the id in user_id from the profile fields in the JSON,
     * then saves it. Apart from user_id every key is required, and a missing one throws
     * JSONException before the user is loaded; the user must already exist, since the result of
     * getByUserId is used directly.
     */
    public static User convertJsonToUser(Application application, JSONObject jsonObject)
            throws JSONException {
        UserRepository userRepository = new UserRepository(application);

        // user_id may arrive as a number or as a numeric string; see getLongValueFromJson.
        Long userId = getLongValueFromJson(jsonObject, "user_id");
        String address1 = jsonObject.getString("address_1");
        String address2 = jsonObject.getString("address_2");
        String city = jsonObject.getString("city");
        Integer countryId = jsonObject.getInt("country_id");
        String emailAddress = jsonObject.getString("email_address");
        String firstName = jsonObject.getString("first_name");
        String lastName = jsonObject.getString("last_name");
        JSONArray phoneNumbers = jsonObject.getJSONArray("phone_numbers");
        String postalCode = jsonObject.getString("postal_code");
        String state = jsonObject.getString("state");

        User user = userRepository.getByUserId(userId);
        user.setAddress1(address1);
        user.setAddress2(address2);
        user.setCity(city);
        user.setCountryId(countryId);
        user.setEmail(emailAddress);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        // Only the first phone number is kept, cast straight to String; an empty array stores
        // null.
        user.setPhoneNumber(phoneNumbers.length() > 0 ? (String)phoneNumbers.get(0) : null);
        user.setPostalCode(postalCode);
        user.setState(state);
        // The username is set to the same value as the email address.
        user.setUsername(emailAddress);

        userRepository.update(user);

        return user;
    }

    /**
     * Converts each "user_adoption_areas" element into an entity that keeps the selection criteria
     * as the raw string, unlike convertJsonToAdoptionPolygon.
     */
    public static List<UserAdoptionArea> convertJsonToUserAdoptionAreaList(JSONObject jsonObject)
            throws JSONException, ParseException {
        List<UserAdoptionArea> userAdoptionAreaList = new ArrayList<>();

        if (jsonObject.has("user_adoption_areas")) {
            JSONArray jsonArray = jsonObject.getJSONArray("user_adoption_areas");
            for (int i = 0; i < jsonArray.length(); i++) {
                userAdoptionAreaList.add(convertJsonToUserAdoptionArea(jsonArray.getJSONObject(i)));
            }
        }
        return userAdoptionAreaList;
    }

    /**
     * Every key is optional and an absent one leaves the new entity's default; time_created
     * parsing may throw ParseException.
     */
    public static UserAdoptionArea convertJsonToUserAdoptionArea(JSONObject jsonObject)
            throws JSONException, ParseException {
        UserAdoptionArea userAdoptionArea = new UserAdoptionArea();

        if (jsonObject.has("user_adoption_area_id")) {
            userAdoptionArea.setUserAdoptionAreaId(jsonObject.getLong("user_adoption_area_id"));
        }
        if (jsonObject.has("description")) {
            userAdoptionArea.setTitle(jsonObject.getString("description"));
        }
        if (jsonObject.has("user_id")) {
            userAdoptionArea.setOwnerUserId(jsonObject.getLong("user_id"));
        }
        if (jsonObject.has("user_adoption_type_id")) {
            userAdoptionArea.setUserAdoptionTypeId(jsonObject.getLong("user_adoption_type_id"));
        }
        if (jsonObject.has("time_created")) {
            userAdoptionArea.setTimeCreated(
                    DateConversionUtil.convertDateTimeStringToDate(jsonObject.getString("time_created")));
        }
        if (jsonObject.has("selection_criteria")) {
            userAdoptionArea.setSelectionCriteria(jsonObject.getString("selection_criteria"));
        }

        return userAdoptionArea;
    }

    /**
     * Converts each "user_adoption_types" element; a missing key yields an empty list.
     */
    public static List<UserAdoptionType> convertJsonToUserAdoptionTypeList(JSONObject jsonObject)
            throws JSONException {
        List<UserAdoptionType> userAdoptionTypeList = new ArrayList<>();

        if (jsonObject.has("user_adoption_types")) {
            JSONArray jsonArray = jsonObject.getJSONArray("user_adoption_types");
            for (int i = 0; i < jsonArray.length(); i++) {
                userAdoptionTypeList.add(convertJsonToUserAdoptionType(jsonArray.getJSONObject(i)));
            }
        }
        return userAdoptionTypeList;
    }

    /**
     * Each key is optional and copied as it stands into a new UserAdoptionType.
     */
    public static UserAdoptionType convertJsonToUserAdoptionType(JSONObject jsonObject)
            throws JSONException {
        UserAdoptionType userAdoptionType = new UserAdoptionType();

        if (jsonObject.has("user_adoption_type_id")) {
            userAdoptionType.setUserAdoptionTypeId(jsonObject.getLong("user_adoption_type_id"));
        }
        if (jsonObject.has("user_adoption_type_code")) {
            userAdoptionType.setUserAdoptionTypeCode(jsonObject.getString("user_adoption_type_code"));
        }
        if (jsonObject.has("description")) {
            userAdoptionType.setTitle(jsonObject.getString("description"));
        }
        if (jsonObject.has("sort_order")) {
            userAdoptionType.setSortOrder(jsonObject.getInt("sort_order"));
        }

        return userAdoptionType;
    }

    private static void getFile(Context applicationContext, String fileName) {
    }

    /**
     * Hands the image id to a new OutreachApiVolleyImpl created for each call.
     */
    private static void getImage(Context applicationContext, String imageId) {
        new OutreachApiVolleyImpl().getImage(applicationContext, imageId);
    }

    /**
     * Reads a Long that may be stored as a number or as a string: getLong is tried first, and on
     * failure the value is read as a string and parsed. A missing key or an empty string yields
     * null, while a non-numeric string throws NumberFormatException from Long.parseLong.
     */
    private static Long getLongValueFromJson(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e1) {
            try {
                String longInString = jsonObject.getString(key);
                if (longInString.length() > 0) {
                    return Long.parseLong(longInString);
                }
            } catch (JSONException e2) {
                // ignore
            }
        }
        return null;
    }

    private static String getProperFormatUrlFromLink(String link) {
        if (link.startsWith("http")) {
            return link;
        }
        return "https://" + link;
    }
}
