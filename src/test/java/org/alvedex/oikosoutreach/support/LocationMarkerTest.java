/*
 * Checks which pin drawable LocationMarker picks for a record, as seen by the viewer id ME. Each
 * case builds an OutreachRecord with an owner and an ordered list of activity codes, then asks
 * getMarkerDrawable(ME) for the pin.
 */
package org.alvedex.oikosoutreach.support;

import com.google.android.gms.maps.model.LatLng;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rule behind job 7's pins: which pin a record gets on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class LocationMarkerTest {

    /**
     * The viewer id passed to getMarkerDrawable; a record whose owner differs, such as 8 below,
     * counts as someone else's.
     */
    private static final long ME = 7L;

    /**
     * The cases show these rules: owner 8 gets pin_non_user even with HOME. A lone PRAYER gets
     * pin_prayer, but PRAYER beside HOME gives pin_home in either order. HOME then PUBLIC gives
     * pin_public, so among the others the later code decides. No activities at all falls back to
     * pin_public.
     */
    @Test
    public void othersGetTheirPinAndMineShowsMyLastActivityWithPrayerOnlyWhenAlone() {
        assertEquals(R.drawable.pin_non_user, pinOf(8L, "HOME"));
        assertEquals(R.drawable.pin_home, pinOf(ME, "HOME"));
        assertEquals(R.drawable.pin_public, pinOf(ME, "LEAFLETS"));
        assertEquals(R.drawable.pin_prayer, pinOf(ME, "PRAYER"));
        assertEquals(R.drawable.pin_home, pinOf(ME, "PRAYER", "HOME"));
        assertEquals(R.drawable.pin_home, pinOf(ME, "HOME", "PRAYER"));
        assertEquals(R.drawable.pin_public, pinOf(ME, "HOME", "PUBLIC"));
        assertEquals(R.drawable.pin_public, pinOf(ME));
    }

    /**
     * Each code becomes control data with only its code set and a quantity of 1; the location is
     * fixed because only the owner and the activities matter here.
     */
    private static int pinOf(long ownerId, String... activityCodes) {
        List<OutreachActivityInfo> activities = new ArrayList<>();
        for (String code : activityCodes) {
            OutreachRecordControlData type = new OutreachRecordControlData();
            type.setCodeForType(code);
            activities.add(new OutreachActivityInfo(type, 1));
        }
        OutreachRecord record = new OutreachRecord();
        record.setUserId(ownerId);
        record.setLocation(new LatLng(39.8, -89.64));
        record.setOutreachActivityInfoList(activities);
        return new LocationMarker(record).getMarkerDrawable(ME);
    }
}
