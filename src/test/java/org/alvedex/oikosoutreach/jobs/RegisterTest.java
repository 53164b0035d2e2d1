/*
 * Walks the sign-in screen to its register form with a fresh e-mail, opens the group picker from
 * the form's select-group button and plays the picker's result back into the form by hand. The
 * picker is launched from the very intent the form started, so it gets whatever extras the form
 * put there. Its list is laid out at full height so every row, headers included, can be read or
 * clicked. One test finishes registration and checks the new user's outreach on the server; the
 * other checks the picker's order, its show-more button and the code it returns.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.host.SignedIn;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.ui.activities.OutreachGroupListRecyclerViewActivity;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: registering with a group chosen in the group picker, and the picker itself. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class RegisterTest {

    /** The sign-in screen at its register form for a new e-mail address. */
    private static Activity registerForm() {
        Activity screen = AppData.start();
        ((EditText) screen.findViewById(R.id.email_edit_text)).setText(SignedIn.newEmail());
        screen.findViewById(R.id.auth_action_button).performClick();
        // A fresh e-mail has no account, so the action button leads to the register form; waitFor
        // covers the delay before it shows.
        assertTrue(AppHost.waitFor(() -> screen.findViewById(R.id.auth_register_container).isShown()));
        return screen;
    }

    /** The request the register form's select-group button starts the group picker with. */
    private static Intent pickerRequest(Activity screen) {
        screen.findViewById(R.id.auth_register_select_group_button).performClick();
        // Robolectric records the started activity instead of opening it; the intent is returned
        // so it can both launch the picker and match the result sent back.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(OutreachGroupListRecyclerViewActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    /** Header and group titles the picker's list shows, top to bottom. */
    private static List<String> shown(Activity picker) {
        // Settled first so the list has its rows before it is measured.
        AppHost.settle();
        RecyclerView list = picker.findViewById(R.id.outreach_group_list_recycler_view);
        // Lays the list out at full length, as scrolling through it would show it.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getWidth(), list.getMeasuredHeight());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows are tried first; any other row must hold an item title.
            TextView title = list.getChildAt(i).findViewById(R.id.section_header_title);
            if (title == null) {
                title = list.getChildAt(i).findViewById(R.id.section_item_title);
            }
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Clicks the first laid-out item whose title matches exactly, skipping headers since they have
     * no item title view. It looks only at existing children, so shown must have laid the list out
     * first; with no match it fails the test.
     */
    private static void pick(Activity picker, String title) {
        RecyclerView list = picker.findViewById(R.id.outreach_group_list_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.section_item_title);
            if (item != null && title.contentEquals(item.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("The picker shows no group " + title);
    }

    @Test
    public void registerJoinsPickedGroup() throws JSONException {
        Activity screen = registerForm();
        Intent request = pickerRequest(screen);
        // The picker and the register screen are not linked in the test, so its result code and
        // data are handed back to the screen by hand.
        Activity picker = AppHost.launch(request);
        pick(picker, "Lakeside Community Outreach");
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Lakeside Community Outreach",
                ((TextView) screen.findViewById(R.id.auth_register_group_selected_value)).getText().toString());

        ((EditText) screen.findViewById(R.id.auth_register_password_field)).setText("secret1");
        // The same action button now submits the register form.
        screen.findViewById(R.id.auth_action_button).performClick();

        assertTrue(AppHost.next(screen) instanceof MainActivity);
        // 102: Lakeside Community Outreach in stubs/server/data.json.
        assertEquals(102, AppData.userOutreaches().getJSONArray("outreaches").getJSONObject(0).getLong("outreach_id"));
    }

    @Test
    public void pickerShowsDeviceCountryFirstAndReturnsCode() {
        // The picker opens straight from the request, with no return to the form afterwards.
        Activity picker = AppHost.launch(pickerRequest(registerForm()));

        // Before show-more the list holds only the device country's header and its two groups.
        assertEquals(Arrays.asList("United States", "Hope Fellowship Springfield", "Lakeside Community Outreach"),
                shown(picker));
        picker.findViewById(R.id.outreach_group_list_show_more_button).performClick();
        List<String> all = shown(picker);
        // After show-more the device country's block still leads, then Canada; six rows in all
        // leaves two more after it.
        assertEquals(Arrays.asList("United States", "Hope Fellowship Springfield", "Lakeside Community Outreach", "Canada"),
                all.subList(0, 4));
        assertEquals(6, all.size());
        pick(picker, "Chaque Foyer Montréal");

        // A pick ends the picker at once with RESULT_OK and the group's code under
        // key_outreach_code.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("MTLFR", shadowOf(picker).getResultIntent().getStringExtra("key_outreach_code"));
    }
}
