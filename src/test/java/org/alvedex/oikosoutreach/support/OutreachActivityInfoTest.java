package org.alvedex.oikosoutreach.support;

import com.google.gson.Gson;

import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Record an activity: each activity and material of a record travels to the API work as the JSON
 * text of toJson, and ApiIntentService reads it back with Gson; nothing of it may be lost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class OutreachActivityInfoTest {

    @Test
    public void jsonFormReadsBackAsApiIntentServiceReadsIt() {
        for (String type : new String[] {OutreachRecord.TYPE_ACTIVITY, OutreachRecord.TYPE_MATERIAL}) {
            OutreachRecordControlData data = new OutreachRecordControlData();
            data.setType(type);
            data.setIdForType(2L);
            data.setCodeForType("CODE-" + type);
            data.setTitle("Title " + type);
            data.setSortOrder(4);

            OutreachActivityInfo read = new Gson().fromJson(new OutreachActivityInfo(data, 12).toJson(),
                    OutreachActivityInfo.class);

            OutreachRecordControlData readData = read.getOutreachRecordControlData();
            assertEquals(12, read.getQuantity());
            assertEquals(type, readData.getType());
            assertEquals(Long.valueOf(2L), readData.getIdForType());
            assertEquals("CODE-" + type, read.getTypeCode());
            assertEquals("Title " + type, readData.getTitle());
            assertEquals(Integer.valueOf(4), readData.getSortOrder());
        }
    }
}
