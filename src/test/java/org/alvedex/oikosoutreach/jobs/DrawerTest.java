/*
 * Robolectric tests that sign up a fresh user through SignedIn and then drive the main activity's
 * navigation drawer with MainScreen.choose, checking which fragment MainScreen.shown finds in the
 * content container. The first test welcomes the user in the drawer header, then walks a table of
 * menu ids and fragment classes. It also checks that back from About returns to the screen chosen
 * before it, and that the adopt-area item opens the map together with its help dialog. The second
 * test reads the About texts, captures the intent the privacy button starts, and builds an
 * OikosButton from an attribute set.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.host.SignedIn;
import org.alvedex.oikosoutreach.ui.customviews.OikosButton;
import org.alvedex.oikosoutreach.ui.fragments.AboutFragment;
import org.alvedex.oikosoutreach.ui.fragments.AdoptionManagementFragment;
import org.alvedex.oikosoutreach.ui.fragments.FeedbackFragment;
import org.alvedex.oikosoutreach.ui.fragments.OikosMapFragment;
import org.alvedex.oikosoutreach.ui.fragments.OutreachGroupFragment;
import org.alvedex.oikosoutreach.ui.fragments.OutreachPartnersFragment;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.AdoptionHelpDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 (the drawer: its items open their screens, its header welcomes the user) and 16 (About). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class DrawerTest {

    @Test
    public void itemsOpenTheirScreensAndHeaderWelcomesUser() {
        String email = SignedIn.newEmail();
        Activity main = SignedIn.signUp(email, "secret1");
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        TextView welcome = navigationView.getHeaderView(0).findViewById(R.id.menu_welcome);
        // The header may not be filled yet when signUp returns, so its text is polled until it
        // reads "Welcome, " followed by the email. For an email a@b that is "Welcome, a@b". A
        // false result from waitFor fails the assertion.
        assertTrue(AppHost.waitFor(() -> ("Welcome, " + email).equals(welcome.getText().toString())));
        assertTrue(navigationView.getMenu().findItem(R.id.nav_outreach_partners).isVisible());

        // Each row pairs a drawer item id with the fragment class it must show. The rows run in
        // order, so each choice starts from the screen the previous row left, and the loop ends on
        // the map.
        Object[][] screens = {
                {R.id.nav_manage_adoptions, AdoptionManagementFragment.class},
                {R.id.nav_outreach_group, OutreachGroupFragment.class},
                {R.id.nav_outreach_partners, OutreachPartnersFragment.class},
                {R.id.nav_feedback, FeedbackFragment.class},
                {R.id.nav_about, AboutFragment.class},
                {R.id.nav_map, OikosMapFragment.class},
        };
        for (Object[] screen : screens) {
            // The id sits autoboxed as an Integer in the Object array, so it is cast back before
            // being passed to choose.
            MainScreen.choose(main, (Integer) screen[0]);
            // The classes are compared exactly, so a subclass of the expected fragment would fail.
            assertEquals(screen[1], MainScreen.shown(main).getClass());
        }

        // Back to the partners screen makes it the current one, so About opened again returns there.
        MainScreen.choose(main, R.id.nav_outreach_partners);
        MainScreen.choose(main, R.id.nav_about);
        // The open-and-back round runs twice, so the final check covers the state after a repeated
        // round and not only a single one.
        main.onBackPressed();
        MainScreen.choose(main, R.id.nav_about);
        main.onBackPressed();
        // The app settles after the back presses, as it does after each choice, before the content
        // fragment is read.
        AppHost.settle();
        assertEquals(OutreachPartnersFragment.class, MainScreen.shown(main).getClass());

        // Adopt-area is not in the table because it does two things: it shows the map fragment and
        // adds the adoption help dialog, which is found by its tag.
        MainScreen.choose(main, R.id.nav_adopt_area);
        assertEquals(OikosMapFragment.class, MainScreen.shown(main).getClass());
        assertTrue(((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentByTag("adoption_help_dialog_fragment_tag") instanceof AdoptionHelpDialogFragment);
    }

    @Test
    public void aboutShowsVersionAndFeaturesAndOpensPrivacyPolicy() {
        Activity main = SignedIn.signUp(SignedIn.newEmail(), "secret1");
        MainScreen.choose(main, R.id.nav_about);

        assertEquals("Version 1.2.0", text(main, R.id.about_version_number));
        assertEquals("\u2022\u00A0Record visits and prayer on the map", text(main, R.id.about_app_feature1));
        assertEquals("\u2022\u00A0Invite others to your group", text(main, R.id.about_app_feature5));

        // Earlier starts are cleared, so getNextStartedActivity returns the intent from this click
        // and not one left over from sign-up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.about_privacy_policy_button).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://mission-service.example/privacy", browser.getDataString());

        // A button sized by android:textSize in its layout keeps that size.
        OikosButton sized = new OikosButton(main, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textSize, "20sp").build());
        // "20sp" must come out in pixels as 20 times scaledDensity, within 0.01. With a
        // scaledDensity of 2.0, for example, the expected size is 40 px.
        assertEquals(20 * main.getResources().getDisplayMetrics().scaledDensity, sized.getTextSize(), 0.01f);
    }

    /**
     * The view is cast without a check, so a non-TextView id throws ClassCastException and a
     * missing id gives a null, failing on getText.
     */
    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
