package org.alvedex.oikosoutreach.db;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Contains functions for converting date and time data in the database to and from
 * {@link java.util.Date} objects. Dates and times are stored in the database as Unix epoch values
 * in milliseconds.
 */
public final class RoomConverters {
    private static final String LOG_TAG = RoomConverters.class.getCanonicalName();

    private RoomConverters() {}

    @TypeConverter
    public static Date dateFromTimestamp(final Long value) {
        // Null maps to null in both directions so nullable date columns round-trip. A value of 0
        // becomes 1970-01-01T00:00:00Z, not null.
        return (value == null) ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(final Date date) {
        return (date == null) ? null : date.getTime();
    }

}
