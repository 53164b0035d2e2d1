package org.alvedex.oikosoutreach.host;

import android.app.Activity;
import android.widget.EditText;

import org.alvedex.oikosoutreach.R;

import java.util.concurrent.atomic.AtomicInteger;

/** Test support: a new account made through the sign-in screen, as a person would make it. */
public final class SignedIn {

    private static final AtomicInteger count = new AtomicInteger();

    private SignedIn() {
    }

    /** A fresh e-mail address that the server has not seen in this run. */
    public static String newEmail() {
        return "member" + count.incrementAndGet() + "." + System.nanoTime() + "@example.org";
    }

    /**
     * Starts the app from its launcher, as a person does, and signs up a new user on the
     * sign-in screen it opens; returns the main screen that follows.
     */
    public static Activity signUp(String email, String password) {
        Activity auth = AppHost.next(AppHost.launch(AppHost.launcherIntent()));
        ((EditText) auth.findViewById(R.id.email_edit_text)).setText(email);
        auth.findViewById(R.id.auth_action_button).performClick();
        if (!AppHost.waitFor(() -> auth.findViewById(R.id.auth_register_container).isShown())) {
            throw new AssertionError("The register form did not open for " + email);
        }
        ((EditText) auth.findViewById(R.id.auth_register_password_field)).setText(password);
        auth.findViewById(R.id.auth_action_button).performClick();
        return AppHost.next(auth);
    }
}
