/*
 * Robolectric tests of the first activity the app opens. AppData.start gives the sign-in activity
 * when no session is stored, and the main activity once a sign-up has stored one. The join-link
 * test opens a link as a browser does, follows it to sign-in, submits a new email, and reads the
 * group the register form offers. Two link shapes are covered: the code as a query parameter, and
 * the code as the last path segment.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.alvedex.oikosoutreach.R;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1, launch: the screen the launcher opens, and the group code a join link keeps for sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class LaunchTest {

    @Test
    public void withoutSessionOpensSignIn() {
        assertTrue(AppData.start() instanceof AuthenticationActivity);
    }

    @Test
    public void withStoredSessionOpensMain() {
        // Signing up leaves a session stored, and the next start must use it.
        assertTrue(SignedIn.signUp(SignedIn.newEmail(), "secret1") instanceof MainActivity);

        assertTrue(AppData.start() instanceof MainActivity);
    }

    @Test
    public void joinLinkGroupWaitsForSignIn() {
        assertEquals("Lakeside Community Outreach", groupOfferedAfter("https://www.group-invite.example/join?group=LAKE-COM"));
        assertEquals("Chaque Foyer Montréal", groupOfferedAfter("https://www.group-invite.example/join/MTL-FR"));
    }

    /** Opens the link as the browser would and returns the group the register form then shows. */
    private static String groupOfferedAfter(String link) {
        // The BROWSABLE category is added as a browser adds it, so resolveActivity matches only
        // activities whose filter declares that category.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        // The resolved class is set explicitly, so AppHost.launch starts that handler directly.
        Activity launch = AppHost.launch(view.setClassName(handler.packageName, handler.name));
        // The handler does not stay open; the activity it moves to must be sign-in, because no
        // session exists yet.
        Activity auth = AppHost.next(launch);
        assertTrue(auth instanceof AuthenticationActivity);
        ((EditText) auth.findViewById(R.id.email_edit_text)).setText(SignedIn.newEmail());
        auth.findViewById(R.id.auth_action_button).performClick();
        // The selected-group container appears only after the email is submitted, so it is polled
        // until shown before its value is read.
        assertTrue(AppHost.waitFor(() -> auth.findViewById(R.id.auth_register_group_selected_container).isShown()));
        return ((TextView) auth.findViewById(R.id.auth_register_group_selected_value)).getText().toString();
    }
}
