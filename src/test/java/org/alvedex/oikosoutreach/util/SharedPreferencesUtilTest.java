/*
 * Saves a server answer that lists all groups through SharedPreferencesUtil. It reads the answer
 * back as OutreachSample objects, both as a whole and by access code or outreach code. It then
 * saves and clears the join code. Reads always reflect the last save, so the second, malformed
 * save replaces the good list from the first.
 */
package org.alvedex.oikosoutreach.util;

import android.app.Application;

import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.support.OutreachSample;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What the sign-in screen keeps for later: the server's list of all groups, read back for the
 * group picker and looked up by a join link's access code or a picked group's code (register,
 * group picker), and the join link's code until the user has joined (launch, join link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class SharedPreferencesUtilTest {

    /**
     * Robolectric's application, whose preferences hold everything saved here.
     */
    private final Application mApplication = RuntimeEnvironment.getApplication();

    @Test
    public void storedGroupsAndJoinCodeReadBack() throws Exception {
        // Before anything is saved, the list reads back empty rather than null.
        assertTrue(SharedPreferencesUtil.getAllOutreachSamples(mApplication).isEmpty());

        // Both groups carry the same full set of keys, which the later failing save does not.
        SharedPreferencesUtil.saveAllOutreachesResponse(mApplication, new JSONObject("{'result': 'OK', 'outreaches': ["
                + "{'outreach_id': 101, 'access_code': 'HOPE-SPR', 'country_code': 'US', 'country_name': 'United States',"
                + "'outreach_code': 'HOPESPR', 'INSTAGRAM_LINK': '', 'language': 'English', 'description': 'Hope Fellowship'},"
                + "{'outreach_id': 201, 'access_code': 'ERA-TOR', 'country_code': 'CA', 'country_name': 'Canada',"
                + "'outreach_code': 'ERATOR', 'INSTAGRAM_LINK': '', 'language': 'English', 'description': 'Every Home Toronto'}]}"));
        // Samples come back in the answer's order, with the group's description as the title.
        List<String> samples = SharedPreferencesUtil.getAllOutreachSamples(mApplication).stream()
                .map(s -> s.getOutreachId() + "|" + s.getAccessCode() + "|" + s.getCountryCode() + "|" + s.getCountryName()
                        + "|" + s.getOutreachCode() + "|" + s.getLanguage() + "|" + s.getTitle())
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("101|HOPE-SPR|US|United States|HOPESPR|English|Hope Fellowship",
                "201|ERA-TOR|CA|Canada|ERATOR|English|Every Home Toronto"), samples);
        // Lookup by access code finds the second group and returns its outreach code.
        OutreachSample byAccessCode = SharedPreferencesUtil.getOutreachSampleByAccessCode(mApplication, "ERA-TOR");
        assertEquals("ERATOR", byAccessCode.getOutreachCode());
        assertEquals("HOPE-SPR", SharedPreferencesUtil.getOutreachSampleByOutreachCode(mApplication, "HOPESPR").getAccessCode());
        // An unknown code and a null code both give null rather than an exception.
        assertNull(SharedPreferencesUtil.getOutreachSampleByAccessCode(mApplication, "NONE"));
        assertNull(SharedPreferencesUtil.getOutreachSampleByOutreachCode(mApplication, null));

        // A group missing a key loses the whole list.
        SharedPreferencesUtil.saveAllOutreachesResponse(mApplication, new JSONObject("{'outreaches': ["
                + "{'outreach_id': 101, 'access_code': 'HOPE-SPR', 'country_code': 'US', 'country_name': 'United States',"
                + "'outreach_code': 'HOPESPR', 'INSTAGRAM_LINK': '', 'language': 'English', 'description': 'Hope Fellowship'},"
                + "{'outreach_id': 201, 'access_code': 'ERA-TOR'}]}"));
        // After the failed read, the list is empty and lookups find nothing, so none of the
        // earlier good list survives the second save.
        assertTrue(SharedPreferencesUtil.getAllOutreachSamples(mApplication).isEmpty());
        assertNull(SharedPreferencesUtil.getOutreachSampleByAccessCode(mApplication, "HOPE-SPR"));

        // The join code reads back as saved; saving null clears it, so the next read gives null.
        SharedPreferencesUtil.saveJoinGroup(mApplication, "ERA-TOR");
        assertEquals("ERA-TOR", SharedPreferencesUtil.getJoinGroupCode(mApplication));
        SharedPreferencesUtil.saveJoinGroup(mApplication, null);
        assertNull(SharedPreferencesUtil.getJoinGroupCode(mApplication));
    }
}
