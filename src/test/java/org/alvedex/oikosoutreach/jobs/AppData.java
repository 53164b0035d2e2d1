package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;

import org.alvedex.oikosoutreach.api.ehc.impl.AuthApiVolleyImpl;
import org.alvedex.oikosoutreach.api.ehc.impl.OutreachApiVolleyImpl;
import org.alvedex.oikosoutreach.db.entities.Session;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.repositories.SessionRepository;
import org.alvedex.oikosoutreach.repositories.UserRepository;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test support: what the app has stored, and what the server holds, read through the app's own
 * repositories and API classes, off the main thread as the app reads them.
 */
public final class AppData {

    private AppData() {
    }

    /** Starts the app from the launcher, as on a device, and returns the screen it opens. */
    public static Activity start() {
        return AppHost.next(AppHost.launch(AppHost.launcherIntent()));
    }

    /**
     * Starts the app from the launcher while an account for the e-mail is made on the server, as
     * on another device; returns the screen the app opens.
     */
    public static Activity startWithAccount(String email, String password) {
        Activity launch = AppHost.launch(AppHost.launcherIntent());
        int sessions = AppHost.server().getSessionIds().size();
        new AuthApiVolleyImpl().createAccount(RuntimeEnvironment.getApplication(), email, password, null);
        if (!AppHost.waitFor(() -> AppHost.server().getSessionIds().size() > sessions)) {
            throw new AssertionError("The account " + email + " was not made");
        }
        return AppHost.next(launch);
    }

    /** Runs the call on a worker thread while the app runs, and returns its result. */
    public static <T> T offMain(Callable<T> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        worker.start();
        if (!AppHost.waitFor(() -> !worker.isAlive()) || failure.get() != null) {
            throw new AssertionError("The call did not complete", failure.get());
        }
        return result.get();
    }

    public static Session session() {
        return offMain(() -> new SessionRepository(RuntimeEnvironment.getApplication()).getCurrentSession());
    }

    public static User user() {
        return offMain(() -> new UserRepository(RuntimeEnvironment.getApplication()).getCurrentUser());
    }

    /** The server's answer to get_user_outreaches for the stored session. */
    public static JSONObject userOutreaches() {
        return offMain(() -> new OutreachApiVolleyImpl().getUserOutreaches(RuntimeEnvironment.getApplication()));
    }
}
