/*
 * Feeds server-shaped JSON answers into JsonConversionUtil and checks the entities that come out.
 * The outreach test first seeds a user and lets convertJsonToOutreach write to the Room database.
 * It then polls until the outreach, its partners and the user's selected outreach id all appear.
 * The other tests parse control data, records and adoption areas in memory. Database work runs on
 * the database write executor. Tables are emptied before and after every test, so rows left by one
 * test cannot satisfy another's polling.
 */
package org.alvedex.oikosoutreach.util;

import android.app.Application;

import com.google.android.gms.maps.model.LatLng;

import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.db.entities.OutreachWithOutreachPartners;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.support.AdoptionPolygon;
import org.alvedex.oikosoutreach.support.OutreachActivityInfo;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The server answers the jobs rest on, parsed as the app parses them: the group's info with its
 * links and partners (my group, partners, joining), the record form's activity and material
 * choices and the records drawn as pins (map, record an activity), and the adoption areas drawn
 * and listed (map, manage adoptions).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class JsonConversionUtilTest {

    /**
     * Robolectric's application, used as the Context for the database singleton and passed to the
     * converters.
     */
    private final Application mApplication = RuntimeEnvironment.getApplication();

    /**
     * clearAllTables is itself a Room call, so it also goes through offMain.
     */
    @Before
    @After
    public void clear() throws Exception {
        offMain(() -> {
            OikosOutreachDatabase.getDatabase(mApplication).clearAllTables();
            return null;
        });
    }

    @Test
    public void outreachInfoIsStoredForTheUserWithLinksAndPartners() throws Exception {
        // The user row must exist before the conversion: the stored outreach is expected to carry
        // connected user 7, and this user's selected outreach id is expected to become 101.
        User user = new User();
        user.setUserId(7L);
        offMain(() -> {
            OikosOutreachDatabase.getDatabase(mApplication).userDao().insert(user);
            return null;
        });

        // org.json accepts the single-quoted strings used here. The call goes through offMain
        // because it touches the database; its return value is not checked here, only what ends up
        // stored.
        offMain(() -> JsonConversionUtil.convertJsonToOutreach(mApplication, new JSONObject("{'outreach_info': {"
                + "'outreach_id': 101, 'description': 'Hope Fellowship', 'detailed_description': 'Every street.',"
                + "'outreach_code': 'HOPESPR', 'link_name': 'hope', 'outreach_text': {"
                + "'WEBSITE_EMAIL_ADDRESS': 'contact@hope.example', 'FACEBOOK_LINK': 'facebook.example/hope',"
                + "'INSTAGRAM_LINK': 'http://instagram.example/hope', 'WEBSITE_LINK': 'https://hope.example'},"
                + "'partners': [{'outreach_partner_id': 5001, 'partner_name': 'Food Pantry',"
                + "'detailed_description': 'Groceries.', 'web_page': 'https://pantry.example'},"
                + "{'outreach_partner_id': 5002, 'partner_name': 'Riverside Church'}]}}")));

        // The polling condition requires one titled outreach, two titled partners and the user's
        // selected id of 101, so the assertions below never read a half-written state.
        assertTrue(AppHost.waitFor(() -> {
            List<OutreachWithOutreachPartners> stored = call(() -> OikosOutreachDatabase.getDatabase(mApplication)
                    .outreachDao().getOutreachesWithOutreachPartners());
            return stored.size() == 1 && stored.get(0).getOutreach().getTitle() != null
                    && stored.get(0).getOutreachPartnerList().size() == 2
                    && stored.get(0).getOutreachPartnerList().stream().allMatch(p -> p.getTitle() != null)
                    && Long.valueOf(101L).equals(call(() -> OikosOutreachDatabase.getDatabase(mApplication)
                            .userDao().getCurrentUser().getSelectedOutreachId()));
        }));
        // Reads the single stored outreach together with its partners.
        OutreachWithOutreachPartners stored = offMain(() -> OikosOutreachDatabase.getDatabase(mApplication)
                .outreachDao().getOutreachWithOutreachPartners());
        Outreach outreach = stored.getOutreach();
        assertEquals(Long.valueOf(7L), outreach.getConnectedUserId());
        assertEquals("Hope Fellowship", outreach.getTitle());
        assertEquals("Every street.", outreach.getDetailedDescription());
        assertEquals("HOPESPR", outreach.getOutreachCode());
        assertEquals("hope", outreach.getLinkName());
        // The email comes from WEBSITE_EMAIL_ADDRESS inside outreach_text.
        assertEquals("contact@hope.example", outreach.getEmail());
        assertEquals("https://facebook.example/hope", outreach.getFacebook());
        assertEquals("http://instagram.example/hope", outreach.getInstagram());
        assertEquals("https://hope.example", outreach.getWebsite());
        assertNull(outreach.getTwitter());
        // Partners are sorted by id so the check does not depend on the order the database returns
        // them. The second partner had no description or web page, and these show as the text
        // "null" in its joined string.
        List<String> partners = stored.getOutreachPartnerList().stream()
                .sorted((a, b) -> a.getOutreachPartnerId().compareTo(b.getOutreachPartnerId()))
                .map(p -> p.getTitle() + "|" + p.getDetailedDescription() + "|" + p.getWebpage())
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("Food Pantry|Groceries.|https://pantry.example", "Riverside Church|null|null"),
                partners);

        // An answer without an outreach id, without outreach info, or with a partner without an id
        // gives no outreach.
        assertNull(offMain(() -> JsonConversionUtil.convertJsonToOutreach(mApplication,
                new JSONObject("{'outreach_info': {'description': 'No id'}}"))));
        assertNull(offMain(() -> JsonConversionUtil.convertJsonToOutreach(mApplication,
                new JSONObject("{'result': 'OK'}"))));
        assertNull(offMain(() -> JsonConversionUtil.convertJsonToOutreach(mApplication,
                new JSONObject("{'outreach_info': {'outreach_id': 102, 'partners': [{'partner_name': 'No id'}]}}"))));
    }

    @Test
    public void recordsAreMatchedToTheControlData() throws Exception {
        // Both arrays go into one list, activities first and then materials. Each entry is typed
        // "activity" or "material" and keeps its id, code, sort order and description, which
        // becomes the title.
        List<OutreachRecordControlData> controlData = JsonConversionUtil.convertJsonToOutreachRecordControlDataList(
                new JSONObject("{'result': 'OK', 'outreach_activity_types': ["
                        + "{'outreach_activity_type_id': 1, 'outreach_activity_type_code': 'HOME', 'description': 'Home visit', 'sort_order': 1},"
                        + "{'outreach_activity_type_id': 3, 'outreach_activity_type_code': 'PRAYER', 'description': 'Prayer', 'sort_order': 3}],"
                        + "'outreach_material_types': ["
                        + "{'outreach_material_type_id': 1, 'outreach_material_type_code': 'BIBLE', 'description': 'Bible', 'sort_order': 1},"
                        + "{'outreach_material_type_id': 2, 'outreach_material_type_code': 'LITERATURE', 'description': 'Literature', 'sort_order': 2}]}"));
        assertEquals(Arrays.asList("activity|1|HOME|Home visit|1", "activity|3|PRAYER|Prayer|3",
                        "material|1|BIBLE|Bible|1", "material|2|LITERATURE|Literature|2"),
                controlData.stream().map(d -> d.getType() + "|" + d.getIdForType() + "|" + d.getCodeForType()
                        + "|" + d.getTitle() + "|" + d.getSortOrder()).collect(Collectors.toList()));

        // Record entries are matched to the control data by code. HOME with quantity 3 is kept;
        // UNKNOWN has no control entry and is dropped; PRAYER has no quantity and is dropped too.
        // Among materials, BIBLE 2 and LITERATURE 0 are kept, so a zero quantity survives, while
        // TRACT is dropped for lack of a control entry.
        List<OutreachRecord> records = JsonConversionUtil.convertJsonToOutreachRecordList(mApplication,
                new JSONObject("{'result': 'OK', 'outreach_records': [{'outreach_id': 101, 'user_id': 7,"
                        + "'time_created': '2024-03-05 14:07:09',"
                        + "'outreach_activity_type_codes': [{'outreach_activity_type_code': 'HOME', 'quantity': 3},"
                        + "{'outreach_activity_type_code': 'UNKNOWN', 'quantity': 1},"
                        + "{'outreach_activity_type_code': 'PRAYER'}],"
                        + "'outreach_material_type_codes': [{'outreach_material_type_code': 'BIBLE', 'quantity': 2},"
                        + "{'outreach_material_type_code': 'LITERATURE', 'quantity': 0},"
                        + "{'outreach_material_type_code': 'TRACT', 'quantity': 5}],"
                        + "'latitude': 39.78, 'longitude': -89.65},"
                        + "{'outreach_id': 101, 'latitude': 39.79}]}"), controlData);
        // The second record, with only an outreach id and a latitude, is still returned, so
        // missing user, time and lists do not drop a record.
        assertEquals(2, records.size());
        OutreachRecord record = records.get(0);
        assertEquals(Long.valueOf(101L), record.getOutreachId());
        assertEquals(Long.valueOf(7L), record.getUserId());
        // The fields are read in the default time zone, so this passes only if time_created is
        // parsed as local time.
        Calendar created = Calendar.getInstance();
        created.setTime(record.getTimeCreated());
        assertEquals(Arrays.asList(2024, Calendar.MARCH, 5, 14, 7, 9), Arrays.asList(created.get(Calendar.YEAR),
                created.get(Calendar.MONTH), created.get(Calendar.DAY_OF_MONTH), created.get(Calendar.HOUR_OF_DAY),
                created.get(Calendar.MINUTE), created.get(Calendar.SECOND)));
        assertEquals(Arrays.asList("activity|HOME|3"), infos(record.getOutreachActivityInfoList()));
        assertEquals(Arrays.asList("material|BIBLE|2", "material|LITERATURE|0"),
                infos(record.getOutreachMaterialInfoList()));
        // Latitude and longitude together become one LatLng.
        assertEquals(new LatLng(39.78, -89.65), record.getLocation());
        // A lone latitude gives no location.
        assertNull(records.get(1).getLocation());

        // A time the app cannot read fails the whole answer, which the map reports as an error.
        assertThrows(ParseException.class, () -> JsonConversionUtil.convertJsonToOutreachRecordList(mApplication,
                new JSONObject("{'outreach_records': [{'time_created': 'yesterday'}]}"), controlData));
    }

    @Test
    public void adoptionAreasAreReadForTheMapAndTheList() throws Exception {
        // One answer serves both readers: the first area has every field, the second only an id,
        // to show how each reader handles missing keys.
        JSONObject answer = new JSONObject("{'result': 'OK', 'user_adoption_areas': ["
                + "{'user_adoption_area_id': 9, 'description': 'My street', 'user_id': 7, 'user_adoption_type_id': 1,"
                + "'time_created': '2024-03-05 14:07:09', 'selection_criteria': '10.5,20.25 11,21 -12.125,-22'},"
                + "{'user_adoption_area_id': 10}]}");

        // selection_criteria is split into points, with whole numbers such as "11,21" parsing as
        // doubles too.
        List<AdoptionPolygon> polygons = JsonConversionUtil.convertJsonToAdoptionPolygonList(mApplication, answer);
        assertEquals(Arrays.asList(new LatLng(10.5, 20.25), new LatLng(11, 21), new LatLng(-12.125, -22)),
                polygons.get(0).getPolygonPoints());
        // An area without selection_criteria still yields a polygon, just with no points.
        assertTrue(polygons.get(1).getPolygonPoints().isEmpty());
        // An answer without user_adoption_areas gives an empty list rather than an exception.
        assertTrue(JsonConversionUtil.convertJsonToAdoptionPolygonList(mApplication,
                new JSONObject("{'result': 'OK'}")).isEmpty());

        // The same answer is read as entities: description becomes the title, user_id the owner
        // id, and selection_criteria stays as raw text.
        List<UserAdoptionArea> areas = JsonConversionUtil.convertJsonToUserAdoptionAreaList(answer);
        UserAdoptionArea area = areas.get(0);
        assertEquals(Long.valueOf(9L), area.getUserAdoptionAreaId());
        assertEquals("My street", area.getTitle());
        assertEquals(Long.valueOf(7L), area.getOwnerUserId());
        assertEquals(Long.valueOf(1L), area.getUserAdoptionTypeId());
        // The expected time is built with DateConversionUtil, so both sides use the same format
        // and time zone.
        assertEquals(DateConversionUtil.convertDateTimeStringToDate("2024-03-05 14:07:09"), area.getTimeCreated());
        assertEquals("10.5,20.25 11,21 -12.125,-22", area.getSelectionCriteria());
        // The id-only area still becomes an entity, with a null title.
        assertEquals(Long.valueOf(10L), areas.get(1).getUserAdoptionAreaId());
        assertNull(areas.get(1).getTitle());
    }

    /**
     * Flattens each info to "type|code|quantity" so whole lists can be compared in order.
     */
    private static List<String> infos(List<OutreachActivityInfo> infoList) {
        return infoList.stream().map(i -> i.getOutreachRecordControlData().getType() + "|" + i.getTypeCode()
                + "|" + i.getQuantity()).collect(Collectors.toList());
    }

    /** Room refuses queries on the main thread, which the test runs on; the app runs these off it. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // Submits the work to the database's write executor and blocks until it finishes; get
        // rethrows any failure wrapped in an ExecutionException.
        return OikosOutreachDatabase.databaseWriteExecutor.submit(work).get();
    }

    /**
     * Same as offMain, but any failure comes back unchecked, wrapped in IllegalStateException, so
     * callers need no throws clause.
     */
    private static <T> T call(Callable<T> work) {
        try {
            return offMain(work);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
