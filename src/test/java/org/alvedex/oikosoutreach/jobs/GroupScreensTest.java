/*
 * Robolectric tests of the group screens reached from the drawer: the group's details and link
 * buttons, its partner list, the share item, and join links. Taps are observed through tapped,
 * which clears the application's recorded started activities, clicks, and returns the next one, so
 * each assertion sees only the intent its own click started. Membership is read back from the
 * drawer's group line and from the JSON that AppData.userOutreaches returns. Tests that change the
 * server or the local database poll with AppHost.waitFor, or call AppHost.settle, before reading.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.ehc.impl.OutreachApiVolleyImpl;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.host.SignedIn;
import org.alvedex.oikosoutreach.repositories.UserRepository;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 (My group), 12 (Partners), 13 (Share) and 14 (a join link while signed in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class GroupScreensTest {

    @Test
    public void myGroupShowsTheGroupAndItsButtonsOpenItsLinks() {
        Activity main = SignedIn.signUp(SignedIn.newEmail(), "secret1");
        MainScreen.choose(main, R.id.nav_outreach_group);

        // The group's details fill in after the screen opens, so the title is polled first; the
        // other views are read only once it matches.
        assertTrue(AppHost.waitFor(() ->
                "About Hope Fellowship Springfield".equals(text(main, R.id.outreach_group_title))));
        assertEquals("Neighbours praying for and visiting every street in Springfield.",
                text(main, R.id.outreach_group_about_content));
        // Each social button goes through opened, which also asserts that the intent is
        // ACTION_VIEW before returning its address.
        assertEquals("https://hope-fellowship.example", opened(main, R.id.outreach_group_website_button));
        assertEquals("https://facebook.example/hopefellowship", opened(main, R.id.outreach_group_facebook_button));
        assertEquals("https://instagram.example/hopefellowship", opened(main, R.id.outreach_group_instagram_button));
        assertEquals("https://twitter.example/hopefellowship", opened(main, R.id.outreach_group_twitter_button));

        // The email button wraps its intent in a chooser, so the SENDTO intent is taken from the
        // chooser's EXTRA_INTENT.
        Intent chooser = tapped(main.findViewById(R.id.outreach_group_email_button));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // For a mailto Uri the scheme-specific part is the bare address.
        assertEquals("contact@hope-fellowship.example", email.getData().getSchemeSpecificPart());
    }

    @Test
    public void partnersAreListedAndATapOpensThePartnersPage() {
        Activity main = SignedIn.signUp(SignedIn.newEmail(), "secret1");
        MainScreen.choose(main, R.id.nav_outreach_partners);
        RecyclerView list = main.findViewById(R.id.outreach_group_ministry_partners_list);

        // getChildCount counts the row views the RecyclerView holds, so this waits until exactly
        // two partner rows are laid out.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 2));
        assertEquals("Springfield Food Pantry", text(list.getChildAt(0), R.id.cell_outreach_partner_title_text));
        assertEquals("Riverside Bible Church", text(list.getChildAt(1), R.id.cell_outreach_partner_title_text));

        // The second row is tapped, which shows that the link comes from the tapped row and not
        // simply from the first one.
        Intent browser = tapped(list.getChildAt(1));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://riverside-church.example", browser.getDataString());
    }

    @Test
    public void shareCarriesTheMessageAndTheJoinLink() {
        // The cast gives access to getSelectedOutreach and getCurrentUser, which the share checks
        // need.
        MainActivity main = (MainActivity) SignedIn.signUp(SignedIn.newEmail(), "secret1");
        // The share message contains the selected group's title, so both the outreach and its
        // title must have loaded before the item is chosen.
        assertTrue(AppHost.waitFor(() ->
                main.getSelectedOutreach() != null && main.getSelectedOutreach().getTitle() != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainScreen.choose(main, R.id.nav_share);

        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The text is a fixed prefix, the group title, a colon and a space, then the join link
        // carrying the group's code.
        assertEquals("Join my outreach group Hope Fellowship Springfield: "
                + "https://www.group-invite.example/join-group?code=HOPESPR", share.getStringExtra(Intent.EXTRA_TEXT));

        // With no outreach selected, share does nothing.
        User user = main.getCurrentUser();
        // The selection is cleared and written back through UserRepository. The activity sees the
        // change only later, so the test waits for getSelectedOutreach to become null rather than
        // reading it at once.
        user.setSelectedOutreachId(null);
        new UserRepository(RuntimeEnvironment.getApplication()).update(user);
        assertTrue(AppHost.waitFor(() -> main.getSelectedOutreach() == null));
        MainScreen.choose(main, R.id.nav_share);
        // The earlier share intent was already taken from the queue, so null here means the second
        // choice started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void joinLinkWhileSignedInJoinsThatGroup() {
        Activity main = SignedIn.signUp(SignedIn.newEmail(), "secret1");
        assertTrue(AppHost.waitFor(() -> "My group: Hope Fellowship Springfield".equals(groupMenuText(main))));

        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.group-invite.example/join?group=LAKE-COM"));
        // The component is resolved through the package manager, so the launch goes to whichever
        // activity the manifest registers for this link.
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).activityInfo.getComponentName());
        // AppHost.next follows the link handler to the activity it starts. Because the user is
        // signed in, that must be a MainActivity.
        Activity next = AppHost.next(AppHost.launch(link));

        assertEquals(MainActivity.class, next.getClass());
        assertTrue(AppHost.waitFor(() -> "My group: Lakeside Community Outreach".equals(groupMenuText(next))));
        // After the join the server lists only the new group, 102, and not the old one. The
        // comparison is on the exact string, so key order and spacing matter.
        assertEquals("{\"result\":\"OK\",\"outreaches\":[{\"outreach_id\":102}]}",
                AppData.userOutreaches().toString());
    }

    @Test
    public void theSelectedGroupIsJoinedAgainWhenTheServerListsAnother() {
        Activity main = SignedIn.signUp(SignedIn.newEmail(), "secret1");
        assertTrue(AppHost.waitFor(() -> "My group: Hope Fellowship Springfield".equals(groupMenuText(main))));
        // As from another device: the server now lists another group for the user.
        AppData.offMain(() -> new OutreachApiVolleyImpl().joinOutreachByAccessCode(RuntimeEnvironment.getApplication(), "LAKE-COM"));

        // On a fresh MainActivity launch the app finds the server listing a group other than its
        // selection. The listing then holds only 101 again, so the app has rejoined the group it
        // had selected.
        Activity again = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.settle();
        assertEquals("{\"result\":\"OK\",\"outreaches\":[{\"outreach_id\":101}]}",
                AppData.userOutreaches().toString());
        assertEquals("My group: Hope Fellowship Springfield", groupMenuText(again));
    }

    private static String groupMenuText(Activity main) {
        // The group line is inside the navigation view, so the search starts there.
        return text(main.findViewById(R.id.nav_view), R.id.nav_outreach_group_text_view);
    }

    private static String text(Activity activity, int viewId) {
        // Searching from the decor view lets the View overload do the lookup and cast.
        return text(activity.getWindow().getDecorView(), viewId);
    }

    private static String text(View parent, int viewId) {
        // This throws if no view has the id or if that view is not a TextView.
        return ((TextView) parent.findViewById(viewId)).getText().toString();
    }

    /** The address of the web page a tap on the view opens. */
    private static String opened(Activity main, int viewId) {
        Intent browser = tapped(main.findViewById(viewId));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }

    /** The intent a tap on the view starts. */
    private static Intent tapped(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
