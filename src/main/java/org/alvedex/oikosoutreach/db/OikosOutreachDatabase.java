/*
 * Defines the app's Room database over nine entity tables and hands out one process-wide instance
 * through getDatabase, from which callers obtain each table's DAO. Date fields are mapped through
 * RoomConverters. A single-thread executor is shared so database work stays off the main thread
 * and runs in order.
 */
package org.alvedex.oikosoutreach.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.alvedex.oikosoutreach.db.dao.CachedRequestDao;
import org.alvedex.oikosoutreach.db.dao.OutreachDao;
import org.alvedex.oikosoutreach.db.dao.OutreachPartnerDao;
import org.alvedex.oikosoutreach.db.dao.OutreachRecordControlDataDao;
import org.alvedex.oikosoutreach.db.dao.RecommendedAppVersionDao;
import org.alvedex.oikosoutreach.db.dao.SessionDao;
import org.alvedex.oikosoutreach.db.dao.UserAdoptionAreaDao;
import org.alvedex.oikosoutreach.db.dao.UserAdoptionTypeDao;
import org.alvedex.oikosoutreach.db.dao.UserDao;
import org.alvedex.oikosoutreach.db.entities.CachedRequest;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.db.entities.RecommendedAppVersion;
import org.alvedex.oikosoutreach.db.entities.Session;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionType;

/**
 * Schema version 3 with export disabled; together with the destructive fallback in getDatabase, a
 * version change that has no migration drops and recreates every table, losing all stored rows.
 */
@Database(entities = {CachedRequest.class, Outreach.class, OutreachPartner.class, OutreachRecordControlData.class, RecommendedAppVersion.class, Session.class, User.class, UserAdoptionArea.class, UserAdoptionType.class}, version = 3, exportSchema = false)
@TypeConverters({RoomConverters.class})
public abstract class OikosOutreachDatabase extends RoomDatabase {
    // Volatile so a thread that sees a non-null value in the unsynchronized first check also sees
    // the fully built database.
    private static volatile OikosOutreachDatabase INSTANCE;

    private static final int NUMBER_OF_THREADS = 1;

    public abstract CachedRequestDao cachedRequestDao();

    public abstract OutreachDao outreachDao();

    public abstract OutreachPartnerDao outreachPartnerDao();
    public abstract OutreachRecordControlDataDao outreachRecordControlDataDao();

    public abstract RecommendedAppVersionDao recommendedAppVersionDao();

    public abstract SessionDao sessionDao();

    public abstract UserDao userDao();

    public abstract UserAdoptionAreaDao userAdoptionAreaDao();

    public abstract UserAdoptionTypeDao userAdoptionTypeDao();

    // Shared executor for database work kept off the main thread. One task runs at a time, so
    // writes finish in submission order, before any task submitted after them.
    public static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    // Double-checked locking: the outer check skips the lock once the instance exists, and the
    // inner check stops two threads that both saw null from building two databases. The
    // application context is kept so the singleton does not hold on to an activity passed in; the
    // context given on later calls is ignored.
    public static OikosOutreachDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (OikosOutreachDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            OikosOutreachDatabase.class, "oikos-db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
