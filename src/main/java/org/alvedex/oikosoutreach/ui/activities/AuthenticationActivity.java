/*
 * Runs the sign-in screen as a three-step form. The user enters an email, the server is asked
 * whether that username is in use, and the screen switches to a password login view or to an
 * account creation view with a group to join. Requests go out through AuthApiVolleyImpl and
 * ApiIntentService. Local broadcast receivers registered in onCreate turn the responses into view
 * changes, error toasts or the next request. mMode decides what the shared action button does, and
 * mEmailAddress carries the checked email into the welcome label that login and registration read
 * back. mOutreachToJoin carries a chosen or stored group into the join step that follows a
 * successful login, after which the main screen opens and this activity finishes.
 */
package org.alvedex.oikosoutreach.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.alvedex.everyhomeusa.util.AnimationUtil;
import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.ehc.impl.AuthApiVolleyImpl;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.OikosOutreachDatabase;
import org.alvedex.oikosoutreach.db.entities.Session;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.repositories.SessionRepository;
import org.alvedex.oikosoutreach.repositories.UserRepository;
import org.alvedex.oikosoutreach.support.OutreachSample;
import org.alvedex.oikosoutreach.ui.customviews.OikosButton;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.ForgotPasswordDialogFragment;
import org.alvedex.oikosoutreach.util.DialogUtil;
import org.alvedex.oikosoutreach.util.IntentLaunchUtil;
import org.alvedex.oikosoutreach.util.NetworkUtil;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ForgotPasswordDialogListener so the forgot-password dialog reports its two buttons
 * back to this activity; the spinner and active-view handling come from ProgressActivity.
 */
public class AuthenticationActivity extends ProgressActivity implements ForgotPasswordDialogFragment.ForgotPasswordDialogListener {

    /**
     * Tag under which showForgotPasswordDialog adds the dialog fragment to the support fragment
     * manager.
     */
    public static final String FORGOT_PASSWORD_FRAGMENT_TAG = "forgot_password_fragment_tag";
    private static final String LOG_TAG = AuthenticationActivity.class.getName();
    protected SessionRepository mSessionRepository;
    protected UserRepository mUserRepository;
    /**
     * One API client per activity instance, shared by the username check, login, account creation
     * and forgot-password requests.
     */
    protected AuthApiVolleyImpl mAuthApi = new AuthApiVolleyImpl();
    /**
     * Whether the login password field is showing plain text; flipped by the login eye toggle and
     * read right after to pick the input type and icon.
     */
    private boolean mLoginShowingPassword = false;
    /**
     * Same flag for the registration password field, kept apart so each field remembers its own
     * state.
     */
    private boolean mRegisterShowingPassword = false;
    /**
     * Set by performUsernameCheck when a check is sent; switchToLoginView and switchToRegisterView
     * copy it into mWelcomeNameLabel, and that label is where attemptLogin and
     * attemptAccountCreation read the email back from.
     */
    private String mEmailAddress = "";
    private LinearLayout mParentContentContainer;
    private LinearLayout mWelcomeContainer;
    private TextView mWelcomeMessageLabel;
    private TextView mWelcomeNameLabel;
    private FrameLayout mEntryContainer;
    private TextInputEditText mEmailEditText;
    private FrameLayout mLoginContainer;
    private TextInputEditText mLoginPasswordEditText;
    private FrameLayout mRegisterContainer;
    private LinearLayout mRegisterSelectGroupButton;
    private LinearLayout mRegisterGroupSelectedContainer;
    private TextView mRegisterGroupSelectedValue;
    private TextInputEditText mRegisterPasswordEditText;
    private OikosButton mActionButton;
    private TextView mCancelButton;
    /**
     * Holds MODE_ENTRY, MODE_LOGIN or MODE_REGISTER.
     */
    private int mMode = 0;
    /**
     * Built in onCreate; the five fields below cache its authentication string groups so handlers
     * and view switches need not look them up again.
     */
    private OikosRemoteConfig oikosRemoteConfig;
    private OikosRemoteConfig.Authentication.Entry authenticationEntryStrings;
    private OikosRemoteConfig.Authentication.Error authenticationErrorMessages;
    private OikosRemoteConfig.Authentication.ForgotPassword authenticationForgotPasswordDialogStrings;
    private OikosRemoteConfig.Authentication.Login authenticationLoginStrings;
    private OikosRemoteConfig.Authentication.Register authenticationRegisterStrings;
    // set when the outreach to join comes from a stored join group code; the selected group can then not be changed
    private boolean outreachToJoinLocked = false;

    // OUTREACH TO JOIN VARIABLES
    private OutreachSample mOutreachToJoin;
    /**
     * Values for mMode; the default of 0 equals MODE_ENTRY, so the action button starts in
     * email-entry mode.
     */
    private final int MODE_ENTRY = 0;
    private final int MODE_LOGIN = 1;
    private final int MODE_REGISTER = 2;
    /**
     * Request code passed when the group list is launched and matched in onActivityResult to
     * recognise its result.
     */
    private final int OUTREACH_GROUP_LIST_REQUEST_CODE = 3;

    /**
     * Returns the config built in onCreate; it is null until onCreate has run.
     */
    public OikosRemoteConfig getOikosRemoteConfig() {
        return oikosRemoteConfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Built before anything else, because the string groups cached next, the view switches and
        // the error dialogs all read from it.
        oikosRemoteConfig = new OikosRemoteConfig(getApplicationContext());
        authenticationEntryStrings = oikosRemoteConfig.getAuthenticationStrings().getEntryStrings();
        authenticationErrorMessages = oikosRemoteConfig.getAuthenticationStrings().getErrorStrings();
        authenticationForgotPasswordDialogStrings = oikosRemoteConfig.getAuthenticationStrings().getForgotPasswordDialogStrings();
        authenticationLoginStrings = oikosRemoteConfig.getAuthenticationStrings().getLoginStrings();
        authenticationRegisterStrings = oikosRemoteConfig.getAuthenticationStrings().getRegisterStrings();

        // kick off a background Intent Service to get all of the known Outreach sample data
        ApiIntentService.startActionGetAllOutreaches(getApplicationContext());

        // kick off a background Intent Service to get all of the known Outreach Session enumeration items
        ApiIntentService.startActionGetOutreachRecordControlData(getApplicationContext());

        // Repositories are created before receivers are registered, since the login and profile
        // receivers write through them.
        initDataRepositories(getApplication());
        // Receivers stay registered for the whole activity lifetime and are removed in onDestroy.
        registerForBroadcasts();
        initViews();
        // switchToEntryView is not called here, so the first screen's container visibility comes
        // from the layout while mMode is already MODE_ENTRY.
        setActiveViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the group list result: its "key_outreach_code" extra is looked up among the
        // stored outreach samples. If the lookup returns null, switchToRegisterView shows the
        // select-group button again rather than a title.
        if (requestCode == OUTREACH_GROUP_LIST_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String outreachCode = data.getStringExtra("key_outreach_code");
                mOutreachToJoin = SharedPreferencesUtil.getOutreachSampleByOutreachCode(getApplicationContext(), outreachCode);
                switchToRegisterView();
            }
        }
    }

    private void setActiveViews() {
        // Only the email field and the action button are handed to ProgressActivity; the password
        // fields and the cancel button are not in this list.
        List<View> activeViews = new ArrayList<>();
        activeViews.add(mEmailEditText);
        activeViews.add(mActionButton);
        super.setActiveViews(activeViews);
    }

    private void initViews() {
        // Progress views are set up first, before the form views are looked up.
        initProgressViews();

        mParentContentContainer = findViewById(R.id.login_parent);

        // Welcome page views
        mWelcomeContainer = findViewById(R.id.auth_welcome_container);
        mWelcomeMessageLabel = findViewById(R.id.auth_welcome_message_label);
        mWelcomeNameLabel = findViewById(R.id.auth_welcome_name_label);

        // Email address page views
        mEntryContainer = findViewById(R.id.auth_entry_container);
        mEmailEditText = findViewById(R.id.email_edit_text);
        // The keyboard's Go key on the email field does the same as the action button does in
        // entry mode.
        mEmailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    checkUsername();
                    return true;
                }
                return false;
            }
        });

        // Login views
        mLoginContainer = findViewById(R.id.auth_login_container);
        mLoginPasswordEditText = findViewById(R.id.auth_login_password);
        // Go on the login password field starts a login, like the action button in login mode.
        mLoginPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        final ImageView loginShowPasswordImage = findViewById(R.id.auth_login_show_password_button);
        // Tints the eye icon grey; setImageResource later swaps the drawable, and the filter on
        // the ImageView still applies.
        loginShowPasswordImage.setColorFilter(ContextCompat.getColor(this, R.color.oikosLightGrey), PorterDuff.Mode.SRC_IN);
        View loginShowPasswordButton = findViewById(R.id.auth_login_show_password);
        loginShowPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginShowingPassword = !mLoginShowingPassword;
                if (mLoginShowingPassword) {
                    // Plain text class without the password variation shows the characters.
                    mLoginPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    loginShowPasswordImage.setImageResource(R.drawable.ic_eye_slash);
                } else {
                    mLoginPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginShowPasswordImage.setImageResource(R.drawable.ic_eye);
                }
                // Places the caret at the end of the typed text after the input type is switched.
                mLoginPasswordEditText.setSelection(mLoginPasswordEditText.getText().length());
            }
        });
        TextView forgotPasswordButton = findViewById(R.id.forgot_password_button);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotPasswordDialog();
            }
        });

        // Register views
        mRegisterContainer = findViewById(R.id.auth_register_container);
        mRegisterGroupSelectedContainer = findViewById(R.id.auth_register_group_selected_container);
        // Tapping the chosen group reopens the list unless the group came from a stored join code,
        // which keeps it fixed.
        mRegisterGroupSelectedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!outreachToJoinLocked) {
                    launchOutreachList();
                }
            }
        });
        mRegisterGroupSelectedValue = findViewById(R.id.auth_register_group_selected_value);
        mRegisterSelectGroupButton = findViewById(R.id.auth_register_select_group_button);
        // This button shows only while mOutreachToJoin is null, as set by
        // updateRegistrationGroupToJoinViews, so it has no lock check.
        mRegisterSelectGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchOutreachList();
            }
        });
        mRegisterPasswordEditText = findViewById(R.id.auth_register_password_field);
        // Go on the registration password field creates the account, like the action button in
        // register mode.
        mRegisterPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    attemptAccountCreation();
                    return true;
                }
                return false;
            }
        });
        final ImageView registerShowPasswordImage = findViewById(R.id.auth_register_show_password_button);
        registerShowPasswordImage.setColorFilter(ContextCompat.getColor(this, R.color.oikosLightGrey), PorterDuff.Mode.SRC_IN);
        View registerShowPasswordButton = findViewById(R.id.auth_register_show_password);
        registerShowPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterShowingPassword = !mRegisterShowingPassword;
                if (mRegisterShowingPassword) {
                    mRegisterPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    registerShowPasswordImage.setImageResource(R.drawable.ic_eye_slash);
                } else {
                    mRegisterPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    registerShowPasswordImage.setImageResource(R.drawable.ic_eye);
                }
                // Same caret step as for the login field.
                mRegisterPasswordEditText.setSelection(mRegisterPasswordEditText.getText().length());
            }
        });

        // Action buttons
        mActionButton = findViewById(R.id.auth_action_button);
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One button serves all three steps, dispatched on mMode; a value outside the
                // three constants does nothing.
                switch (mMode) {

                    case MODE_ENTRY:
                        // email entry
                        checkUsername();
                        break;

                    case MODE_LOGIN:
                        // login
                        attemptLogin();
                        break;

                    case MODE_REGISTER:
                        // register
                        attemptAccountCreation();
                        break;

                }

            }
        });
        mCancelButton = findViewById(R.id.auth_cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only returns to the entry view; typed passwords, mEmailAddress and
                // mOutreachToJoin are kept.
                switchToEntryView();
            }
        });

        TextView privacyPolicy = findViewById(R.id.auth_privacy_policy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy policy address comes from remote config, not from app resources.
                IntentLaunchUtil.launchWebIntent(AuthenticationActivity.this, oikosRemoteConfig.getUrls().getPrivacyPolicy());
            }
        });

    }

    private void launchOutreachList() {
        // The chosen group comes back through onActivityResult under this request code.
        IntentLaunchUtil.launchOutreachGroupListActivity(this, OUTREACH_GROUP_LIST_REQUEST_CODE);
    }

    /**
     * Validates the entered email and, if it passes, sends the username check with the spinner
     * shown.
     */
    private void checkUsername() {

        // check the internet connection first
        if (!NetworkUtil.hasInternetConnection(getApplicationContext())) {
            DialogUtil.showMessageDialog(
                    AuthenticationActivity.this, "", oikosRemoteConfig.getErrorMessages().getInternetConnection());
            return;
        }

        // Reset errors.
        mEmailEditText.setError(null);

        // Store values at the time of the check username attempt.
        String emailAddress = mEmailEditText.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(emailAddress)) {
            mEmailEditText.setError(authenticationErrorMessages.getFieldRequired());
            focusView = mEmailEditText;
            cancel = true;
        } else if (!isEmailValid(emailAddress)) {
            mEmailEditText.setError(authenticationErrorMessages.getInvalidEmailAddress());
            focusView = mEmailEditText;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background check username request
            showProgressView(true);
            // The result comes back to checkUsernameCompleteBroadcastReceiver, which hides the
            // spinner and picks the next view.
            performUsernameCheck(emailAddress);
        }

    }

    /**
     * Validates the email in the welcome label and the login password, then sends the login with
     * the spinner shown.
     */
    private void attemptLogin() {

        // check the internet connection first
        if (!NetworkUtil.hasInternetConnection(getApplicationContext())) {
            DialogUtil.showMessageDialog(
                    AuthenticationActivity.this, "", oikosRemoteConfig.getErrorMessages().getInternetConnection());
            return;
        }

        // Reset errors.
        mWelcomeNameLabel.setError(null);
        mLoginPasswordEditText.setError(null);

        // Store values at the time of the login attempt.
        String emailAddress = mWelcomeNameLabel.getText().toString().trim();
        String password = mLoginPasswordEditText.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(emailAddress)) {
            mWelcomeNameLabel.setError(authenticationErrorMessages.getFieldRequired());
            focusView = mWelcomeNameLabel;
            cancel = true;
        } else if (!isEmailValid(emailAddress)) {
            mWelcomeNameLabel.setError(authenticationErrorMessages.getInvalidEmailAddress());
            focusView = mWelcomeNameLabel;
            cancel = true;
        }

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mLoginPasswordEditText.setError(authenticationErrorMessages.getPasswordLength());
            if (focusView == null) {
                focusView = mLoginPasswordEditText;
            }
            cancel = true;
        }

        // Each branch that sets cancel also sets focusView, with the email field taking priority,
        // so focusView is non-null here.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background login request
            showProgressView(true);
            // The spinner stays shown until a response or error handler hides it.
            performLogin(emailAddress, password);
        }

    }

    private void performLogin(String emailAddress, String password) {

        // Picks the referral code to send: the stored source code if it is non-empty, otherwise
        // the training event code. For example, an empty source code and a set training event code
        // send the training event code.
        String referralCode = SharedPreferencesUtil.getSourceCode(getApplicationContext());
        if (referralCode == null || referralCode.length() <= 0) {
            // try a training event code
            referralCode = SharedPreferencesUtil.getTrainingEventCode(getApplicationContext());
            if (referralCode == null || referralCode.length() <= 0) {
                // An empty training event code becomes null, so the API gets either a non-empty
                // code or null.
                referralCode = null;
            }
        }
        // authenticationCompleteBroadcastReceiver, registered for "action_login_complete", parses
        // the reply into handleAuthenticationResponse.
        mAuthApi.login(getApplication(), emailAddress, password, referralCode);

    }

    /**
     * Same checks as attemptLogin, reading the registration password field instead; no group
     * selection is required to proceed.
     */
    private void attemptAccountCreation() {

        // check the internet connection first
        if (!NetworkUtil.hasInternetConnection(getApplicationContext())) {
            DialogUtil.showMessageDialog(
                    AuthenticationActivity.this, "", oikosRemoteConfig.getErrorMessages().getInternetConnection());
            return;
        }

        // Reset errors.
        mWelcomeNameLabel.setError(null);
        mRegisterPasswordEditText.setError(null);

        // Store values at the time of the login attempt.
        String emailAddress = mWelcomeNameLabel.getText().toString().trim();
        // Trimmed like the login password, so surrounding spaces never reach the server.
        String password = mRegisterPasswordEditText.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(emailAddress)) {
            mWelcomeNameLabel.setError(authenticationErrorMessages.getFieldRequired());
            focusView = mWelcomeNameLabel;
            cancel = true;
        } else if (!isEmailValid(emailAddress)) {
            mWelcomeNameLabel.setError(authenticationErrorMessages.getInvalidEmailAddress());
            focusView = mWelcomeNameLabel;
            cancel = true;
        }

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mRegisterPasswordEditText.setError(authenticationErrorMessages.getPasswordLength());
            if (focusView == null) {
                focusView = mRegisterPasswordEditText;
            }
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background create account request
            showProgressView(true);
            // The spinner stays shown until a response or error handler hides it.
            createAccount(emailAddress, password);
        }

    }

    /**
     * Uses the same referral fallback as performLogin: the source code first, then the training
     * event code, and null when both are empty.
     */
    private void createAccount(String emailAddress, String password) {

        String referralCode = SharedPreferencesUtil.getSourceCode(getApplicationContext());
        if (referralCode == null || referralCode.length() <= 0) {
            // try a training event code
            referralCode = SharedPreferencesUtil.getTrainingEventCode(getApplicationContext());
            if (referralCode == null || referralCode.length() <= 0) {
                referralCode = null;
            }
        }
        mAuthApi.createAccount(getApplication(), emailAddress, password, referralCode);

    }

    /**
     * Accepts any string containing "@". For example, "a@" passes and "ab" fails.
     */
    private boolean isEmailValid(String email) {
        //TODO: Replace this with your own logic
        return email.contains("@");
    }

    /**
     * Takes the already-trimmed password; "abcd" passes and "abc" fails.
     */
    private boolean isPasswordValid(String password) {
        return password.length() >= 4;
    }

    private void getUserProfile() {
        // The completion arrives as "action_get_user_profile_complete" and is handled by
        // userProfileRetrievedBroadcastReceiver.
        ApiIntentService.startActionGetUserProfile(getApplicationContext());
    }

    private void performUsernameCheck(String emailAddress) {
        // Stores the email before the request, so the view switch triggered by the reply can show
        // it.
        mEmailAddress = emailAddress;
        mAuthApi.checkUsername(getApplication(), emailAddress);
    }

    /**
     * Parses a login or account-creation reply by its "result" field. On "ERROR" the spinner is
     * hidden and the server message is toasted. On "OK" a session is stored and the profile fetch
     * starts, and the spinner stays up until the flow ends on another screen. Other result values,
     * or a missing key, only log.
     */
    private void handleAuthenticationResponse(JSONObject response) {

        try {

            String result = response.getString("result");
            if (result.equals("ERROR")) {
                String errorMessage = response.getString("error_message");
                Log.e(LOG_TAG, "Error login response returned: " + errorMessage);
                handleApiErrorResponse(errorMessage);
            } else if (result.equals("OK")) {

                // getLong throws JSONException when "user_id" is absent or not a number, which
                // sends control to the catch and skips the session insert.
                Long userIdLong = response.getLong("user_id");
                String sessionIdentifierString = response.getString("session_identifier");

                // store the session id in the database
                Session session = new Session();
                session.setSessionId(sessionIdentifierString);
                session.setDateLoggedIn(new Date());
                mSessionRepository.insert(session);

                // get or create the user profile, and attach the new session id value to it. The
                // lookup reads the database, so it runs on the database executor.
                OikosOutreachDatabase.databaseWriteExecutor.execute(() -> {
                    // Looks up an existing user with this id; a first login for this id creates
                    // the row instead of updating it.
                    User user = mUserRepository.getByUserId(userIdLong);
                    if (user == null) {
                        user = new User();
                        user.setUserId(userIdLong);
                        user.setConnectedSessionId(session.getSessionId());
                        mUserRepository.insert(user);
                    } else {
                        user.setConnectedSessionId(session.getSessionId());
                        mUserRepository.update(user);
                    }

                    // The "action_get_user_profile_complete" broadcast that follows finishes the
                    // flow, either joining a group or going home. The fetch reads the stored
                    // session and user, so it starts after the writes above.
                    OikosOutreachDatabase.databaseWriteExecutor.execute(this::getUserProfile);
                });

            }

        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error getting data from login response", e);
        }

    }

    private void handleCheckUsernameResponse(JSONObject response) {

        try {
            String result = response.getString("result");
            // Hidden before the switch so each outcome, and a result value matching no case, ends
            // with the spinner gone.
            showProgressView(false);
            switch (result) {

                case "ERROR":
                    String errorMessage = response.getString("error_message");
                    Log.e(LOG_TAG, "Error check username response returned: " + errorMessage);
                    handleApiErrorResponse(errorMessage);
                    break;

                // An existing account leads to the password login view.
                case "IN_USE":
                    Log.i(LOG_TAG, "Username in use. Login.");
                    switchToLoginView();
                    break;

                // A free username leads to registration, which also shows the group to join.
                case "AVAILABLE":
                    Log.i(LOG_TAG, "Username available");
                    switchToRegisterView();
                    break;

            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error getting data from check username response", e);
        }

    }

    private void handleForgotPasswordResponse(JSONObject response) {

        // Hidden first so the spinner also goes away when parsing the result fails.
        showProgressView(false);

        try {

            String result = response.getString("result");
            if (result.equals("ERROR")) {
                String errorMessage = response.getString("error_message");
                Log.e(LOG_TAG, "Error forgot password response returned: " + errorMessage);
                handleApiErrorResponse(errorMessage);
            } else if (result.equals("OK")) {
                showProgressView(false);
                // show the forgot password complete dialog
                showForgotPasswordCompleteDialog();
            }

        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error getting data from forgot password response", e);
        }

    }

    private void switchToEntryView() {

        mMode = MODE_ENTRY;
        // Starts an automatic transition on the parent before the visibility changes, so the
        // changes below happen inside it.
        AnimationUtil.INSTANCE.beginAutoTransition(mParentContentContainer);
        // Every switch method sets all four containers and the cancel button, so nothing from the
        // previous mode stays visible.
        mWelcomeContainer.setVisibility(View.GONE);
        mEntryContainer.setVisibility(View.VISIBLE);
        mLoginContainer.setVisibility(View.GONE);
        mRegisterContainer.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mActionButton.setText(authenticationEntryStrings.getActionButton());

    }

    private void switchToLoginView() {

        mMode = MODE_LOGIN;
        AnimationUtil.INSTANCE.beginAutoTransition(mParentContentContainer);
        mWelcomeContainer.setVisibility(View.VISIBLE);
        mEntryContainer.setVisibility(View.GONE);
        mLoginContainer.setVisibility(View.VISIBLE);
        mRegisterContainer.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);
        mWelcomeMessageLabel.setText(authenticationLoginStrings.getWelcomeMessage());
        mActionButton.setText(authenticationLoginStrings.getActionButton());
        // The welcome label holds the email that attemptLogin reads back, so it must be set
        // whenever the login view is shown.
        mWelcomeNameLabel.setText(mEmailAddress);

    }

    private void switchToRegisterView() {

        mMode = MODE_REGISTER;
        AnimationUtil.INSTANCE.beginAutoTransition(mParentContentContainer);
        mWelcomeContainer.setVisibility(View.VISIBLE);
        mEntryContainer.setVisibility(View.GONE);
        mLoginContainer.setVisibility(View.GONE);
        mRegisterContainer.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.VISIBLE);
        // Refreshes the group views on each switch, picking up a group chosen in the list or
        // resolved by the outreaches broadcast.
        updateRegistrationGroupToJoinViews();
        mWelcomeMessageLabel.setText(authenticationRegisterStrings.getWelcomeMessage());
        mActionButton.setText(authenticationRegisterStrings.getActionButton());
        mWelcomeNameLabel.setText(mEmailAddress);

    }

    private void updateRegistrationGroupToJoinViews() {

        // With a group set, its title replaces the select button. For example, a group returned
        // from the list shows its title here, and with none set only the select button is visible.
        if (mOutreachToJoin != null) {
            mRegisterSelectGroupButton.setVisibility(View.GONE);
            mRegisterGroupSelectedContainer.setVisibility(View.VISIBLE);
            mRegisterGroupSelectedValue.setText(mOutreachToJoin.getTitle());
        } else {
            mRegisterSelectGroupButton.setVisibility(View.VISIBLE);
            mRegisterGroupSelectedContainer.setVisibility(View.GONE);
        }

    }

    private void showForgotPasswordDialog() {

        // The dialog's buttons call back into onForgotPasswordDialogPositiveClick and
        // onForgotPasswordDialogNegativeClick.
        ForgotPasswordDialogFragment forgotPasswordDialogFragment = new ForgotPasswordDialogFragment();
        forgotPasswordDialogFragment.show(getSupportFragmentManager(), FORGOT_PASSWORD_FRAGMENT_TAG);

    }

    private void showForgotPasswordCompleteDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(authenticationForgotPasswordDialogStrings.getTitle());
        builder.setMessage(authenticationForgotPasswordDialogStrings.getComplete());
        // The OK label comes from remote config; the button only dismisses the dialog.
        builder.setPositiveButton(oikosRemoteConfig.getButtonTitles().getOk(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Shared end point for failed requests: it hides the spinner and shows the message as a long
     * toast. It is called by the three response handlers and by errorMessageBroadcastReceiver.
     */
    protected void handleApiErrorResponse(String errorMessage) {
        showProgressView(false);
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    private void initDataRepositories(Application application) {
        // Both repositories are built from the Application, not the activity.
        mSessionRepository = new SessionRepository(application);
        mUserRepository = new UserRepository(application);
    }

    @Override
    public void onForgotPasswordDialogPositiveClick(DialogFragment dialog, String emailAddress) {

        // check the internet connection first
        if (!NetworkUtil.hasInternetConnection(getApplicationContext())) {
            DialogUtil.showMessageDialog(
                    AuthenticationActivity.this, "", oikosRemoteConfig.getErrorMessages().getInternetConnection());
            return;
        }

        dialog.dismiss();
        showProgressView(true);
        // The reply comes back as "action_password_reset" and is handled by
        // passwordResetBroadcastReceiver.
        mAuthApi.forgotPassword(getApplication(), emailAddress);

    }

    @Override
    public void onForgotPasswordDialogNegativeClick(DialogFragment dialog) {

        // Cancel only closes the dialog; no request is sent.
        dialog.dismiss();

    }

    /**
     * Runs when the outreach list has been fetched and resolves the group to join against the
     * refreshed data. An already set group is looked up again by its access code; otherwise a
     * stored join group code is used and the selection is locked.
     */
    private BroadcastReceiver allOutreachesRetrievedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String accessCode = null;
            if (mOutreachToJoin != null) {
                // get the access code from the existing outreach to join value
                accessCode = mOutreachToJoin.getAccessCode();
            } else {
                // otherwise get the stored join group code
                accessCode = SharedPreferencesUtil.getJoinGroupCode(getApplicationContext());
                if (accessCode != null) {
                    // The lock is set as soon as a stored code exists, even if the lookup below
                    // then finds no matching outreach.
                    outreachToJoinLocked = true;
                }
            }

            if (accessCode != null) {
                // The lookup can return null, in which case the register view falls back to the
                // select-group button.
                mOutreachToJoin = SharedPreferencesUtil.getOutreachSampleByAccessCode(getApplicationContext(), accessCode);
                updateRegistrationGroupToJoinViews();
            }

        }
    };

    /**
     * Hands the JSON reply from "action_login_complete" to handleAuthenticationResponse; a reply
     * that is not valid JSON is only logged.
     */
    private BroadcastReceiver authenticationCompleteBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String responseData = intent.getStringExtra("key_response");
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                handleAuthenticationResponse(jsonObject);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error converting login response to JSON", e);
            }
        }
    };

    /**
     * Registered for both "action_check_username_complete" and "action_dynamic_link_received"; a
     * null or empty response is ignored.
     */
    private BroadcastReceiver checkUsernameCompleteBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String responseData = intent.getStringExtra("key_response");
            if (responseData != null && responseData.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    handleCheckUsernameResponse(jsonObject);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "Error converting check username response to JSON", e);
                }
            }
        }
    };

    /**
     * Any error broadcast hides the spinner and toasts its message, whatever request it came from.
     */
    private BroadcastReceiver errorMessageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String errorMessage = intent.getStringExtra("key_error_message");
            handleApiErrorResponse(errorMessage);
        }
    };

    /**
     * Registered for "action_outreach_joined"; finishing the join ends the flow on the main
     * screen.
     */
    private BroadcastReceiver outreachJoinedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            launchHomeScreen();
        }
    };

    private BroadcastReceiver passwordResetBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String responseData = intent.getStringExtra("key_response");
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                handleForgotPasswordResponse(jsonObject);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Error converting forgot password response to JSON", e);
            }
        }
    };

    /**
     * Last step after login or registration. With a group pending, the user's selected outreach is
     * stored and the join request is sent, and the "action_outreach_joined" broadcast later opens
     * the home screen. Without one, the home screen opens at once.
     */
    private BroadcastReceiver userProfileRetrievedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            // check if an outreach has been initiated to join
            if (mOutreachToJoin != null) {

                // The repository read and update run on a new thread, off the main thread that
                // delivers this broadcast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // set the selected outreach id in the local database
                        User user = mUserRepository.getCurrentUser();
                        // The selected outreach id is saved locally before the join request is
                        // started.
                        user.setSelectedOutreachId(mOutreachToJoin.getOutreachId());
                        mUserRepository.update(user);

                        // call the API
                        ApiIntentService.startActionJoinOutreachByOutreachCode(getApplicationContext(), mOutreachToJoin.getOutreachCode());

                    }
                }).start();

            } else {
                launchHomeScreen();
            }

        }
    };

    private void launchHomeScreen() {

        // Opens the main activity and finishes this one, so Back does not return to the sign-in
        // form.
        IntentLaunchUtil.launchMainActivity(this, null);
        finish();

    }

    private void registerForBroadcasts() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        localBroadcastManager.registerReceiver(allOutreachesRetrievedBroadcastReceiver,
                new IntentFilter("action_all_outreaches_retrieved"));

        // User registration
        localBroadcastManager.registerReceiver(authenticationCompleteBroadcastReceiver,
                new IntentFilter("action_login_complete"));
        // The same receiver gets two filters, so both actions go through the username-check
        // handling.
        localBroadcastManager.registerReceiver(checkUsernameCompleteBroadcastReceiver,
                new IntentFilter("action_check_username_complete"));
        // Dynamic-link broadcasts are parsed as username-check responses too; one without a
        // response extra is ignored by the receiver.
        localBroadcastManager.registerReceiver(checkUsernameCompleteBroadcastReceiver,
                new IntentFilter("action_dynamic_link_received"));

        // error messages
        localBroadcastManager.registerReceiver(errorMessageBroadcastReceiver,
                new IntentFilter("action_error_message"));

        localBroadcastManager.registerReceiver(outreachJoinedBroadcastReceiver,
                new IntentFilter("action_outreach_joined"));
        localBroadcastManager.registerReceiver(passwordResetBroadcastReceiver,
                new IntentFilter("action_password_reset"));
        localBroadcastManager.registerReceiver(userProfileRetrievedBroadcastReceiver,
                new IntentFilter("action_get_user_profile_complete"));

    }

    /**
     * Removes each receiver registered in registerForBroadcasts.
     */
    private void unregisterForBroadcasts() {

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        localBroadcastManager.unregisterReceiver(allOutreachesRetrievedBroadcastReceiver);

        // User registration
        localBroadcastManager.unregisterReceiver(authenticationCompleteBroadcastReceiver);
        // One unregisterReceiver call removes this receiver from both of its filters.
        localBroadcastManager.unregisterReceiver(checkUsernameCompleteBroadcastReceiver);

        // error messages
        localBroadcastManager.unregisterReceiver(errorMessageBroadcastReceiver);

        localBroadcastManager.unregisterReceiver(outreachJoinedBroadcastReceiver);
        localBroadcastManager.unregisterReceiver(passwordResetBroadcastReceiver);
        localBroadcastManager.unregisterReceiver(userProfileRetrievedBroadcastReceiver);

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no receiver can run against a destroyed activity.
        unregisterForBroadcasts();
        super.onDestroy();
    }

}
