/*
 * Exercises the sign-in screen through its views: the e-mail step that opens the login or register
 * container, password login, the forgot-password dialog fragment and the field errors of each
 * form. Small helpers type into a field, click the shared action button and wait for the expected
 * container, so each test reads as a series of user steps. Accounts use fresh e-mails, and results
 * are checked in the stored session and user, on the server's session list, in toasts and in
 * dialogs. One test leaves the screen aside, changes a stored profile and reads it back from the
 * server.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.ehc.impl.AuthApiVolleyImpl;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.entities.Session;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.host.SignedIn;
import org.alvedex.oikosoutreach.ui.activities.AuthenticationActivity;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2, 3 and 6 on the sign-in screen: the e-mail step, logging in and the forgot-password
 * dialog; and the form's own checks of the e-mail and the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class SignInTest {

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * One button drives every step: it submits the e-mail, the login and the register form,
     * depending on which container shows.
     */
    private static void act(Activity screen) {
        screen.findViewById(R.id.auth_action_button).performClick();
    }

    /**
     * Waits for the expected container, since the form changes some time after the click.
     */
    private static void enterEmail(Activity screen, String email, int formExpected) {
        type(screen, R.id.email_edit_text, email);
        act(screen);
        assertTrue(AppHost.waitFor(() -> screen.findViewById(formExpected).isShown()));
    }

    /**
     * The error is null when none is set; callers wrap it in String.valueOf, so a missing error
     * compares as the text null and fails the equality plainly.
     */
    private static CharSequence error(Activity screen, int field) {
        return ((EditText) screen.findViewById(field)).getError();
    }

    @Test
    public void emailStepOpensLoginOrRegisterForm() {
        String known = SignedIn.newEmail();
        // The account made here is what sends this e-mail to the login form.
        Activity screen = AppData.startWithAccount(known, "secret1");

        enterEmail(screen, known, R.id.auth_login_container);
        // Cancel returns to the e-mail step between checks.
        screen.findViewById(R.id.auth_cancel_button).performClick();
        enterEmail(screen, SignedIn.newEmail(), R.id.auth_register_container);
        screen.findViewById(R.id.auth_cancel_button).performClick();
        // An address without @ fails the form's own check, so no form opens and the entry
        // container stays shown.
        type(screen, R.id.email_edit_text, "member.example.org");
        act(screen);

        assertEquals("This email address is not valid", String.valueOf(error(screen, R.id.email_edit_text)));
        assertTrue(screen.findViewById(R.id.auth_entry_container).isShown());
    }

    @Test
    public void logInStoresSessionAndProfile() {
        String email = SignedIn.newEmail();
        Activity screen = AppData.startWithAccount(email, "secret1");
        enterEmail(screen, email, R.id.auth_login_container);

        type(screen, R.id.auth_login_password, "wrong-secret");
        act(screen);
        assertTrue(AppHost.waitFor(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing was started, so the wrong password kept the screen in place.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(screen, R.id.auth_login_password, "secret1");
        act(screen);
        assertTrue(AppHost.next(screen) instanceof MainActivity);
        Session session = AppData.session();
        User user = AppData.user();
        // The stored session must be one the stub server knows, and the user row refers to it by
        // connected session id.
        assertTrue(AppHost.server().getSessionIds().contains(session.getSessionId()));
        assertEquals(session.getSessionId(), user.getConnectedSessionId());
        assertEquals(email, user.getEmail());
        // The e-mail becomes both the stored user's e-mail and username.
        assertEquals(email, user.getUsername());
    }

    @Test
    public void aChangedProfileIsSentToTheServer() throws JSONException {
        // Signing up first gives a stored user row to change.
        SignedIn.signUp(SignedIn.newEmail(), "secret1");
        User user = AppData.user();
        user.setFirstName("Ruth");
        AppData.offMain(() -> {
            OikosOutreachDatabase.getDatabase(RuntimeEnvironment.getApplication()).userDao().update(user);
            return null;
        });

        // The profile is then read from the server, not the database, so Ruth can only come from
        // the sent update.
        ApiIntentService.startActionUpdateUser(RuntimeEnvironment.getApplication(), user);
        AppHost.settle();
        JSONObject profile = AppData.offMain(() -> new AuthApiVolleyImpl().getUserProfile(RuntimeEnvironment.getApplication()));
        assertEquals("Ruth", profile.getJSONObject("user_profile").getString("first_name"));
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownEmail() {
        String email = SignedIn.newEmail();
        FragmentActivity screen = (FragmentActivity) AppData.startWithAccount(email, "secret1");
        enterEmail(screen, email, R.id.auth_login_container);

        askForReset(screen, email);
        // The forgot-password dialog is itself an AlertDialog, so the wait also asks for a shown
        // message view before taking it as the answer.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null));
        Dialog complete = ShadowDialog.getLatestDialog();
        assertEquals("Check your email for a link to reset your password.",
                ((TextView) complete.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so the next request again starts from the forgot-password button.
        complete.dismiss();

        // An unknown e-mail gets a toast, not a dialog.
        askForReset(screen, SignedIn.newEmail());
        assertTrue(AppHost.waitFor(() -> "No account with that user name".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Opens the dialog fragment, types the e-mail and presses its positive button; settle comes
     * before the tag lookup because a fragment shown by a click is committed later.
     */
    private static void askForReset(FragmentActivity screen, String email) {
        screen.findViewById(R.id.forgot_password_button).performClick();
        AppHost.settle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(AuthenticationActivity.FORGOT_PASSWORD_FRAGMENT_TAG);
        ((EditText) dialog.getDialog().findViewById(R.id.forgot_password_username)).setText(email);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void formRejectsEmptyEmailAndShortPassword() {
        String known = SignedIn.newEmail();
        Activity screen = AppData.startWithAccount(known, "secret1");

        // With an empty e-mail the required-field error comes first.
        act(screen);
        assertEquals("This field is required", String.valueOf(error(screen, R.id.email_edit_text)));

        enterEmail(screen, known, R.id.auth_login_container);
        // Three characters are rejected; the message puts the minimum at four, and the register
        // password below obeys the same rule.
        type(screen, R.id.auth_login_password, "abc");
        act(screen);
        assertEquals("The password must have at least 4 characters", String.valueOf(error(screen, R.id.auth_login_password)));

        screen.findViewById(R.id.auth_cancel_button).performClick();
        enterEmail(screen, SignedIn.newEmail(), R.id.auth_register_container);
        type(screen, R.id.auth_register_password_field, "abc");
        act(screen);
        assertEquals("The password must have at least 4 characters", String.valueOf(error(screen, R.id.auth_register_password_field)));
        // The rejected register left this screen the current one.
        assertSame(screen, AppHost.next(screen));
    }
}
