/*
 * Robolectric tests that sign up a new user, note the session id AppData holds, end the session in
 * one of two ways, and then expect the sign-in activity with no stored session or user. The first
 * test chooses the drawer's logout item and also polls the server until the noted session id is
 * gone. The second ends the session only on the server, so the app learns of it on its next start
 * from the server's answer to a call.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;

import com.google.android.material.navigation.NavigationView;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.ehc.impl.AuthApiVolleyImpl;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.host.SignedIn;
import org.alvedex.oikosoutreach.ui.activities.AuthenticationActivity;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 20, log out: from the drawer, and when the server answers a call with "Login required". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class LogOutTest {

    @Test
    public void drawerLogOutEndsSessions() {
        Activity main = SignedIn.signUp(SignedIn.newEmail(), "secret1");
        assertTrue(main instanceof MainActivity);
        // The id is kept before logging out, because AppData.session() is null afterwards.
        String sessionId = AppData.session().getSessionId();

        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);

        assertTrue(AppHost.next(main) instanceof AuthenticationActivity);
        assertNull(AppData.session());
        assertNull(AppData.user());
        // The server side may end after the screen changes, so its session ids are polled, and the
        // message names the failure.
        assertTrue("The server session is still live",
                AppHost.waitFor(() -> !AppHost.server().getSessionIds().contains(sessionId)));
    }

    @Test
    public void loginRequiredAnswerLogsOut() {
        assertTrue(SignedIn.signUp(SignedIn.newEmail(), "secret1") instanceof MainActivity);
        String sessionId = AppData.session().getSessionId();
        // The session ends on the server behind the app's back, as when it expires there.
        AppData.offMain(() -> {
            // The logout runs through AppData.offMain, off the main thread. It ends the server
            // session while the app's stored session stays in place.
            new AuthApiVolleyImpl().logout(RuntimeEnvironment.getApplication());
            return null;
        });
        assertTrue(AppHost.waitFor(() -> !AppHost.server().getSessionIds().contains(sessionId)));

        // The stored session still exists, so start opens the main activity. Only the server's
        // answer to a later call moves the app on to sign-in.
        Activity reopened = AppData.start();
        assertTrue(reopened instanceof MainActivity);

        assertTrue(AppHost.next(reopened) instanceof AuthenticationActivity);
        assertNull(AppData.session());
        assertNull(AppData.user());
    }
}
