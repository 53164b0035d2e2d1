package org.alvedex.oikosoutreach.util;

import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The times the jobs exchange with the server: a record's time_created is sent as
 * "MM-dd-yyyy hh:mm:ss a" (record an activity) and comes back as "yyyy-MM-dd HH:mm:ss" (map,
 * manage adoptions), where pins and listed areas show it as a long date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class DateConversionUtilTest {

    @Test
    public void timesRoundTripThroughTheServerFormats() throws Exception {
        Date afterMidnight = new GregorianCalendar(2024, Calendar.MARCH, 5, 0, 30, 15).getTime();
        Date afternoon = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 7, 9).getTime();

        assertEquals("03-05-2024 12:30:15 AM", DateConversionUtil.convertDateToDateTimeString(afterMidnight));
        assertEquals("03-05-2024 02:07:09 PM", DateConversionUtil.convertDateToDateTimeString(afternoon));
        // As the server reads what the app sends.
        assertEquals(afternoon, new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a", Locale.US)
                .parse(DateConversionUtil.convertDateToDateTimeString(afternoon)));

        assertEquals(afterMidnight, DateConversionUtil.convertDateTimeStringToDate("2024-03-05 00:30:15"));
        assertEquals(afternoon, DateConversionUtil.convertDateTimeStringToDate("2024-03-05 14:07:09"));

        assertEquals("March 5, 2024", DateConversionUtil.convertDateToDateString(afternoon));
        assertEquals("March 05, 2024 2:07 PM", DateConversionUtil.convertDateToEventDateString(afternoon));
        assertEquals("", DateConversionUtil.convertDateToDateString(null));
        assertEquals("", DateConversionUtil.convertDateToDateString(new Date(0)));
    }
}
