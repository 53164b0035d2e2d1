/*
 * Converts between Date objects and the fixed text formats the app reads and displays. Parsing
 * uses US-locale patterns for date-only, date-time and 12-hour time strings, while the display
 * formats follow the device locale. All methods share static DateFormat instances that are created
 * once, when the class loads.
 */
package org.alvedex.oikosoutreach.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The purpose of this utility class is to provide methods for converting date and time strings to
 * Date objects and vice versa.
 */
public final class DateConversionUtil {

    // Class members
    private static final String LOG_TAG = DateConversionUtil.class.getName();

    // Date and time formatting related members
    private static final DateFormat dateToStringFormat =
            DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
    /**
     * Display formats take the default locale at class load, so a later locale change does not
     * affect them.
     */
    private static final DateFormat dateToEventStringFormat =
            new SimpleDateFormat("MMMM dd, yyyy h:mm a", Locale.getDefault());
    private static final DateFormat dateTimeToStringFormat =
            new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a", Locale.getDefault());
    /**
     * Parse formats fix Locale.US so that digits and AM/PM text are read the same way on every
     * device.
     */
    private static final DateFormat stringToDateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final DateFormat stringToDateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateFormat timeFormat =
            new SimpleDateFormat("hh:mm a", Locale.US);

    // Private constructor because this is a utility class that only uses static methods
    private DateConversionUtil() {
    }

    /**
     * Starts from the current moment, then overwrites year, month and day with those of the first
     * argument and hour, minute and second with those of the second. Milliseconds stay those of
     * the current moment. A time argument of 14:30:05 yields the first argument's day at 14:30:05.
     */
    public static Date addTimeToDate(Date dateWithDateOnly, Date dateWithTimeOnly) {
        Calendar dateWithDateCalendar = Calendar.getInstance();
        dateWithDateCalendar.setTime(dateWithDateOnly);
        Calendar dateWithTimeCalendar = Calendar.getInstance();
        dateWithTimeCalendar.setTime(dateWithTimeOnly);

        Calendar dateWithDateAndTimeCalendar = Calendar.getInstance();
        dateWithDateAndTimeCalendar.set(Calendar.DAY_OF_MONTH,
                dateWithDateCalendar.get(Calendar.DAY_OF_MONTH));
        dateWithDateAndTimeCalendar.set(Calendar.MONTH,
                dateWithDateCalendar.get(Calendar.MONTH));
        dateWithDateAndTimeCalendar.set(Calendar.YEAR,
                dateWithDateCalendar.get(Calendar.YEAR));
        dateWithDateAndTimeCalendar.set(Calendar.HOUR_OF_DAY,
                dateWithTimeCalendar.get(Calendar.HOUR_OF_DAY));
        dateWithDateAndTimeCalendar.set(Calendar.MINUTE,
                dateWithTimeCalendar.get(Calendar.MINUTE));
        dateWithDateAndTimeCalendar.set(Calendar.SECOND,
                dateWithTimeCalendar.get(Calendar.SECOND));

        return dateWithDateAndTimeCalendar.getTime();
    }

    public static Date convertDateStringToDate(String dateString) throws ParseException {
        return stringToDateFormat.parse(dateString);
    }

    public static Date convertDateTimeStringToDate(String dateTimeString) throws ParseException {
        return stringToDateTimeFormat.parse(dateTimeString);
    }

    public static String convertDateToDateString(Date date) {
        String dateString = "";
        // Null and the epoch instant (time value 0) both give "", so both show as blank; any other
        // date is formatted in the locale's long date style.
        if ((date != null) && (date.getTime() != 0)) {
            dateString = dateToStringFormat.format(date);
        }

        return dateString;
    }

    public static String convertDateToDateTimeString(Date dateTime) {
        return dateTimeToStringFormat.format(dateTime);
    }

    public static String convertDateToEventDateString(Date date) {
        return dateToEventStringFormat.format(date);
    }

    public static Date convertTimeStringToDate(String timeString) throws ParseException {
        // Parses text in the form "02:30 PM"; only the time fields are meaningful, which suits the
        // result as the time argument of addTimeToDate.
        return timeFormat.parse(timeString);
    }

}
