/*
 * A single Robolectric test opens the feedback screen from the drawer and checks that the submit
 * button is enabled only while the field holds text. It then submits padded text and polls the
 * server's stored feedback for an entry that starts with that text and a newline. That entry is
 * matched against a pattern: the text, a blank line, then tab-separated device lines.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.host.SignedIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ehcserver.EhcStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 15: feedback reaches the server with the device lines appended; empty text cannot be sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class FeedbackTest {

    @Test
    public void feedbackReachesTheServerWithDeviceLinesAndEmptyTextCannotBeSent() {
        String email = SignedIn.newEmail();
        Activity main = SignedIn.signUp(email, "secret1");
        MainScreen.choose(main, R.id.nav_feedback);
        EditText field = main.findViewById(R.id.feedback_content_edit_text);
        Button submit = main.findViewById(R.id.feedback_submit_button);

        // The button starts disabled while the field is empty.
        assertFalse(submit.isEnabled());
        field.setText("x");
        // Typing one character and clearing it checks that the button goes back to disabled, not
        // only that it starts that way.
        field.setText("");
        assertFalse(submit.isEnabled());

        String feedback = "Please add a dark map, from " + email;
        // The text is padded with spaces, while the server check uses the unpadded text, so the
        // stored content must have been trimmed.
        field.setText("  " + feedback + " ");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals("", field.getText().toString());
        assertFalse(submit.isEnabled());
        assertEquals("Thank you for your feedback.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The send happens after the click returns, so the server's list is polled until the entry
        // appears.
        assertTrue(AppHost.waitFor(() -> stored(feedback) != null));
        EhcStubServer.Feedback stored = stored(feedback);
        assertEquals(101, stored.outreachId);
        // \Q and \E quote the feedback so its punctuation is taken literally. The Device and
        // Android values may be empty, but App needs at least one character. The content is passed
        // as the failure message.
        assertTrue(stored.content, stored.content.matches("\\Q" + feedback + "\\E\n\n"
                + "Device:\t.*\nAndroid:\t.*\nApp:\t.+\nVersion:\t1\\.2\\.0\nVersion Code:\t50\n"));
    }

    /**
     * This returns the first entry starting with the text plus a newline, or null. The newline
     * keeps feedback ending "from xy" from matching the text ending "from x".
     */
    private static EhcStubServer.Feedback stored(String feedback) {
        for (EhcStubServer.Feedback entry : AppHost.server().getFeedback()) {
            if (entry.content.startsWith(feedback + "\n")) {
                return entry;
            }
        }
        return null;
    }
}
