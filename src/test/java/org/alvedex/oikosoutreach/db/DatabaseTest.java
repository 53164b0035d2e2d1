/*
 * Exercises the Room-backed repositories end to end under Robolectric, with the job scheduler
 * shadow installed. Writes go through repository insert and delete calls. The test does not assume
 * those writes land at once: it polls table row counts with AppHost.waitFor. Reads and direct
 * deletes run on the database's write executor through offMain. Small factory methods build
 * entities that carry only the id and link fields the joins and lookups need.
 */
package org.alvedex.oikosoutreach.db;

import android.app.Application;
import android.database.Cursor;

import org.alvedex.oikosoutreach.db.entities.CachedRequest;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.db.entities.OutreachWithOutreachPartners;
import org.alvedex.oikosoutreach.db.entities.Session;
import org.alvedex.oikosoutreach.db.entities.SessionAndUser;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.repositories.CachedRequestRepository;
import org.alvedex.oikosoutreach.repositories.OutreachPartnerRepository;
import org.alvedex.oikosoutreach.repositories.OutreachRecordControlDataRepository;
import org.alvedex.oikosoutreach.repositories.OutreachRepository;
import org.alvedex.oikosoutreach.repositories.SessionRepository;
import org.alvedex.oikosoutreach.repositories.UserRepository;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local store as the jobs use it through the repositories: the signed-in session joined to
 * its user (launch, log in, log out), the user's group and its partners (my group, partners),
 * the activity and material choices of the record form, and the requests kept while offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class DatabaseTest {

    /**
     * Robolectric's application for this test; the database and every repository below are opened
     * against it.
     */
    private final Application mApplication = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after the test, so every exact row count asserted below starts from
     * empty tables.
     */
    @Before
    @After
    public void clear() throws Exception {
        offMain(() -> {
            OikosOutreachDatabase.getDatabase(mApplication).clearAllTables();
            return null;
        });
    }

    /**
     * Builds two users, each with its own outreach, linked through session and user ids, then
     * checks that each joined read picks only the linked rows.
     */
    @Test
    public void storedRowsComeBackJoined() throws Exception {
        SessionRepository sessionRepository = new SessionRepository(mApplication);
        UserRepository userRepository = new UserRepository(mApplication);
        OutreachRepository outreachRepository = new OutreachRepository(mApplication);
        OutreachPartnerRepository partnerRepository = new OutreachPartnerRepository(mApplication);

        Session session = new Session();
        session.setSessionId("session-7");
        session.setDateLoggedIn(new Date());
        sessionRepository.insert(session);
        // User 7 names the only stored session and selects outreach 101. User 8 names a session id
        // with no row and selects nothing.
        userRepository.insert(user(7L, "session-7", 101L));
        userRepository.insert(user(8L, "session-old", null));
        outreachRepository.insert(outreach(101L, 7L));
        outreachRepository.insert(outreach(102L, 8L));
        partnerRepository.insert(partner(5001L, 101L));
        partnerRepository.insert(partner(5002L, 101L));
        partnerRepository.insert(partner(5003L, 102L));
        // Waits for all eight rows: 1 session, 2 users, 2 outreaches and 3 partners.
        assertTrue(AppHost.waitFor(() -> rows("Session") == 1 && rows("User") == 2
                && rows("Outreach") == 2 && rows("OutreachPartner") == 3));

        // Only user 7's connected session id matches a Session row, so the pair must be session-7
        // with user 7.
        SessionAndUser sessionAndUser = offMain(sessionRepository::getCurrentSessionAndUser);
        assertEquals("session-7", sessionAndUser.getSession().getSessionId());
        assertEquals(Long.valueOf(7L), sessionAndUser.getUser().getUserId());

        UserWithOutreaches userWithOutreaches = offMain(userRepository::getUserWithOutreaches);
        assertEquals(Long.valueOf(7L), userWithOutreaches.getUser().getUserId());
        // Only 101 is expected, because outreach 102 belongs to user 8. The selected outreach
        // comes from user 7's selected id, 101.
        assertEquals(Arrays.asList(101L), userWithOutreaches.getOutreachList().stream()
                .map(Outreach::getOutreachId).collect(Collectors.toList()));
        assertEquals(Long.valueOf(101L), userWithOutreaches.getUserSelectedOutreach().getOutreachId());

        List<OutreachWithOutreachPartners> withPartners = offMain(outreachRepository::getOutreachesWithOutreachPartners);
        for (OutreachWithOutreachPartners owop : withPartners) {
            // Partner ids are sorted because their order in the result is not asserted. The
            // outreach order is not asserted either, hence the per-id check.
            List<Long> partnerIds = owop.getOutreachPartnerList().stream()
                    .map(OutreachPartner::getOutreachPartnerId).sorted().collect(Collectors.toList());
            assertEquals(owop.getOutreach().getOutreachId() == 101L
                    ? Arrays.asList(5001L, 5002L) : Arrays.asList(5003L), partnerIds);
        }
        // Checked after the loop, so an empty list cannot pass the loop without asserting
        // anything.
        assertEquals(2, withPartners.size());

        // Rows are read back by their ids, and an outreach is deleted by its id.
        assertEquals(Long.valueOf(8L), offMain(() -> userRepository.getByUserId(8L)).getUserId());
        // Partner 5003 was linked to outreach 102 when it was inserted.
        assertEquals(Long.valueOf(102L), offMain(() -> partnerRepository.getByOutreachPartnerId(5003L)).getParentOutreachId());
        // The delete runs on the executor like the reads; the test then waits for the count to
        // drop from 2 to 1, with only 101 left.
        offMain(() -> {
            outreachRepository.deleteByOutreachId(102L);
            return null;
        });
        assertTrue(AppHost.waitFor(() -> rows("Outreach") == 1));

        // The record form's choices: an activity and a material may share a server id.
        OutreachRecordControlDataRepository controlDataRepository = new OutreachRecordControlDataRepository(mApplication);
        // Both rows use server id 1 but differ in type. A count of 2 shows that the type is part
        // of what tells rows apart.
        controlDataRepository.insert(Arrays.asList(controlData("activity", 1L, "HOME", "Home visit"),
                controlData("material", 1L, "BIBLE", "Bible")));
        assertTrue(AppHost.waitFor(() -> rows("OutreachRecordControlData") == 2));
        // Reinserting activity 1 with a new title is expected to replace the old row rather than
        // add one. The test waits on the title because the count does not change.
        controlDataRepository.insert(Arrays.asList(controlData("activity", 1L, "HOME", "Door to door")));
        assertTrue(AppHost.waitFor(() -> "Door to door".equals(title(controlDataRepository, "activity", 1L))));
        assertEquals(2, rows("OutreachRecordControlData"));
        // The material sharing id 1 keeps its own title.
        assertEquals("Bible", title(controlDataRepository, "material", 1L));

        // Requests kept while offline are found by object and action, and deleted once sent.
        CachedRequestRepository cachedRequestRepository = new CachedRequestRepository(mApplication);
        // Two requests share object id record-1 and differ only by action, so a lookup needs both
        // keys.
        cachedRequestRepository.insert(new CachedRequest("record-1", "add_outreach_record", "{\"a\":1}"));
        cachedRequestRepository.insert(new CachedRequest("record-1", "send_feedback", "{\"b\":2}"));
        assertTrue(AppHost.waitFor(() -> rows("CachedRequest") == 2));
        CachedRequest found = offMain(() -> cachedRequestRepository.getByObjectIdAndRequestAction(
                "record-1", "add_outreach_record"));
        assertEquals("{\"a\":1}", found.getRequestParams());
        // A different object id, and also a null one, find nothing and give null rather than
        // throwing.
        assertNull(offMain(() -> cachedRequestRepository.getByObjectIdAndRequestAction("record-2", "add_outreach_record")));
        assertNull(offMain(() -> cachedRequestRepository.getByObjectIdAndRequestAction(null, "add_outreach_record")));
        cachedRequestRepository.delete(found);
        // delete(null) is expected to do nothing: only the found row goes, leaving one.
        cachedRequestRepository.delete(null);
        assertTrue(AppHost.waitFor(() -> rows("CachedRequest") == 1));
        assertEquals("send_feedback", offMain(cachedRequestRepository::getAll).get(0).getRequestAction());
    }

    /**
     * Reads one control-data row by type and server id and returns its title, or null when there
     * is no row. Checked exceptions are rethrown unchecked so the helper can sit inside a waitFor
     * condition.
     */
    private String title(OutreachRecordControlDataRepository repository, String type, Long id) {
        try {
            OutreachRecordControlData data = offMain(() -> repository.getOutreachRecordControlDataByDataTypeAndId(type, id));
            return data == null ? null : data.getTitle();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Room refuses queries on the main thread, which the test runs on; the app queries off it. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // Blocks on the future, so the caller gets the result. An exception thrown inside the work
        // reaches the caller wrapped in ExecutionException.
        return OikosOutreachDatabase.databaseWriteExecutor.submit(work).get();
    }

    /**
     * Counts rows with raw SQL. The table name is spliced into the query, so it must be one of the
     * entity table names used above. Wrapping makes it usable inside a BooleanSupplier.
     */
    private int rows(String table) {
        try {
            return offMain(() -> {
                try (Cursor cursor = OikosOutreachDatabase.getDatabase(mApplication)
                        .query("SELECT COUNT(*) FROM " + table, null)) {
                    // COUNT(*) always yields exactly one row, so the result of moveToFirst is not
                    // checked.
                    cursor.moveToFirst();
                    return cursor.getInt(0);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static User user(Long userId, String sessionId, Long selectedOutreachId) {
        User user = new User();
        user.setUserId(userId);
        user.setConnectedSessionId(sessionId);
        user.setSelectedOutreachId(selectedOutreachId);
        return user;
    }

    private static Outreach outreach(Long outreachId, Long userId) {
        Outreach outreach = new Outreach();
        outreach.setOutreachId(outreachId);
        outreach.setConnectedUserId(userId);
        return outreach;
    }

    private static OutreachPartner partner(Long partnerId, Long outreachId) {
        OutreachPartner partner = new OutreachPartner();
        partner.setOutreachPartnerId(partnerId);
        partner.setParentOutreachId(outreachId);
        return partner;
    }

    /**
     * Type and idForType are what the lookups in this test key on; code and title are the payload.
     */
    private static OutreachRecordControlData controlData(String type, Long id, String code, String title) {
        OutreachRecordControlData data = new OutreachRecordControlData();
        data.setType(type);
        data.setIdForType(id);
        data.setCodeForType(code);
        data.setTitle(title);
        return data;
    }
}
