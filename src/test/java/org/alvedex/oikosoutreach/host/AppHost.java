package org.alvedex.oikosoutreach.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.alvedex.oikosoutreach.api.volleyintegration.VolleyRequestQueue;
import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import ehcserver.EhcStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the start and the tests: starts the API stand-in server, runs the
 * main looper and the enqueued work until the app is quiet, and starts the activities the app
 * asks for, as the OS would.
 */
public final class AppHost {

    private static EhcStubServer server;

    private static Application started;

    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    private AppHost() {
    }

    public static synchronized EhcStubServer server() {
        newProcess();
        if (server == null) {
            try {
                server = EhcStubServer.start(443);
            } catch (Exception e) {
                throw new IllegalStateException("The API stand-in server did not start", e);
            }
        }
        return server;
    }

    /** Runs the main looper and the enqueued work until both have been quiet for a while. */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 30_000;
        int quietRounds = 0;
        newProcess();
        while (quietRounds < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            destroyFinished();
            boolean quiet = RunEnqueuedWork.running.get() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quietRounds = quiet ? quietRounds + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the app until the condition holds; false when it does not within 20 seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The intent with which the launcher starts the app, as its manifest declares it. */
    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts an activity as the launcher or a link would, and lets the app settle. */
    public static Activity launch(Intent intent) {
        server();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(intent), intent).setup();
        shown.add(controller);
        settle();
        return controller.get();
    }

    /** Destroys the activities that have finished, as the OS does. */
    private static void destroyFinished() {
        for (Iterator<ActivityController<? extends Activity>> it = shown.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Waits, while the app runs, for the next activity of its own that the app starts, and
     * starts it; returns it, or {@code current} when the app starts none within 10 seconds.
     */
    public static Activity next(Activity current) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName()
                    .equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return launch(next);
            }
        }
        return current;
    }

    /** Recreates a started activity, as a rotation does, and lets the app settle; returns the new one. */
    public static Activity recreate(Activity activity) {
        for (ActivityController<? extends Activity> controller : shown) {
            if (controller.get() == activity) {
                controller.recreate();
                settle();
                return controller.get();
            }
        }
        throw new IllegalArgumentException("Not started by the host: " + activity);
    }

    /** Writes what the activity's window shows to a PNG file. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Each test starts the app anew, as a new process on a device would: when Robolectric has
     * made a new Application, the singletons of the last one (its database, request queue and
     * broadcast manager) and its activities are dropped.
     */
    private static void newProcess() {
        if (RuntimeEnvironment.getApplication() == started) {
            return;
        }
        started = RuntimeEnvironment.getApplication();
        shown.clear();
        try {
            dropSingleton(OikosOutreachDatabase.class, "INSTANCE");
            dropSingleton(VolleyRequestQueue.class, "mInstance");
            dropSingleton(LocalBroadcastManager.class, "mInstance");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dropSingleton(Class<?> type, String field) throws ReflectiveOperationException {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
