/*
 * Hosts the map and the other tagged fragments inside the navigation drawer, and picks dialogs,
 * help and Places search handling from the shared mCurrentFragmentDisplayed tag, which
 * onBackPressed rewrites after each pop. Each incoming intent makes sendDynamicLinkCodes forward
 * any join code saved in preferences (LaunchScreenActivity saves one from a join deep link) to
 * ApiIntentService, then clears it. When the join succeeds, the outreach-joined broadcast selects
 * the new outreach, raises showGroupWelcomeDialog and saves the user. A later
 * handleUserWithOutreachesUpdated call then shows the welcome alert once. Local broadcasts also
 * open the delete confirmation for an adoption area.
 */
package org.alvedex.oikosoutreach.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;
import org.alvedex.oikosoutreach.repositories.UserAdoptionAreaRepository;
import org.alvedex.oikosoutreach.ui.fragments.OikosMapFragment;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.AddActivityDialogFragment;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.AdoptionHelpDialogFragment;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.AdoptionTitleDialogFragment;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.DeleteAdoptionDialogFragment;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.OikosDialogFragment;
import org.alvedex.oikosoutreach.util.IntentLaunchUtil;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;

public class MainActivity extends OikosNavigationDrawerActivity
        implements AdoptionTitleDialogFragment.AdoptionTitleDialogListener,
                    DeleteAdoptionDialogFragment.DeleteAdoptionDialogListener {

    private static final String LOG_TAG = MainActivity.class.getName();

    // Request code for the Places SDK autocomplete search
    private final int MAP_PLACE_AUTOCOMPLETE_REQUEST_CODE = 2;

    /**
     * Set by outreachJoinedBroadcastReceiver and cleared once handleUserWithOutreachesUpdated has
     * tried to show the welcome alert, so each join triggers at most one attempt.
     */
    private boolean showGroupWelcomeDialog = false;
    /**
     * True while the welcome alert is on screen; it keeps a second alert from stacking, and both
     * OK and cancel reset it.
     */
    private boolean showingGroupWelcomeDialog = false;

    /* ================= INTENT METHODS ================= */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupNavigationBar();
        initViews();
        relaunchFragment(savedInstanceState);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // A join code saved while this activity is already running is also forwarded when the
        // activity receives a new intent.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Process any pending join codes retrieved from Dynamic Links
        sendDynamicLinkCodes();
    }

    /* END INTENT REFERENCED METHODS */

    /* ================= ONACTIVITYRESULT METHODS ================= */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Deal with returned activities
        switch(requestCode) {

            // Success, error and cancel each end in one branch; any other result code is ignored.
            case MAP_PLACE_AUTOCOMPLETE_REQUEST_CODE:

                if (resultCode == RESULT_OK) {

                    // The Place is taken from the result data and passed on only if the map
                    // fragment is still added.
                    Place place = PlaceAutocomplete.getPlace(this, data);
                    handleSearchResult(place);

                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {

                    // An error only logs the status, and only when it carries a message; nothing
                    // is shown to the user.
                    Status status = PlaceAutocomplete.getStatus(this, data);
                    // TODO catch errors gracefully
                    if (status.getStatusMessage() != null) {
                        Log.e(LOG_TAG, status.getStatusMessage());
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    // The user canceled the operation.
                    Log.i(LOG_TAG, "User canceled search");
                }

                break;
        }
    }

    /* END ONACTIVITYRESULT METHODS */

    /* ================= LIFECYCLE METHODS ================= */

    @Override
    public void onBackPressed() {

        // The super call pops the fragment first, so the visibility checks below see whatever is
        // now on screen.
        super.onBackPressed();

        // Fragment search order matters as it easy to get confused when navigating the layers.

        // Work up the view tree and turn on help if popped up to the map content fragment
        // Disable help in all other instances
        // Set the currentFragmentDisplayed so proper help content is displayed

        Fragment aboutFragment = getFragmentIfVisible("about_fragment_tag");
        // The first visible fragment in this order wins and sets the tag; if none is visible, help
        // and mCurrentFragmentDisplayed keep their old values.
        if(aboutFragment != null) {

            enableHelp(false);
            mCurrentFragmentDisplayed = "about_fragment_tag";
            return;
        }

        Fragment feedbackFragment = getFragmentIfVisible("feedback_fragment_tag");
        if(feedbackFragment != null) {

            enableHelp(false);
            mCurrentFragmentDisplayed = "feedback_fragment_tag";
            return;
        }

        Fragment manageAdoptionsFragment = getFragmentIfVisible("manage_adoptions_fragment_tag");
        if(manageAdoptionsFragment != null) {

            enableHelp(false);
            mCurrentFragmentDisplayed = "manage_adoptions_fragment_tag";
            return;
        }

        Fragment outreachPartnersFragment = getFragmentIfVisible("outreach_partners_fragment_tag");
        if(outreachPartnersFragment != null) {

            enableHelp(false);
            mCurrentFragmentDisplayed = "outreach_partners_fragment_tag";
            return;
        }

        Fragment mapFragment = getFragmentIfVisible("map_content_fragment_tag");
        if(mapFragment != null) {

            // Only the map fragment turns help on, since only it has its own help content in
            // showAdoptionHelpDialog.
            enableHelp(true);
            mCurrentFragmentDisplayed = "map_content_fragment_tag";
            return;
        }

        // Since MapFragment is our default fragment, this shouldn't be hit

        Fragment outreachGroupFragment = getFragmentIfVisible("outreach_group_fragment_tag");
        if(outreachGroupFragment != null) {

            enableHelp(false);
            mCurrentFragmentDisplayed = "outreach_group_fragment_tag";
            return;
        }
    }

    /* END LIFECYCLE METHODS */

    /* ================= CALLBACK METHODS ================= */

    public void launchMapSearch() {

        IntentLaunchUtil.launchMapSearchActivity(this, MAP_PLACE_AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    public void onAdoptionTitleDialogPositiveClick(DialogFragment dialogFragment, UserAdoptionArea userAdoptionArea) {

        // The save request is sent whatever fragment is current; the map is told only when its tag
        // is the current one.
        ApiIntentService.startActionSetUserAdoptionArea(getApplicationContext(), userAdoptionArea);

        switch (mCurrentFragmentDisplayed) {

            case "map_content_fragment_tag":
                // The getMapFragment() call is only valid if OikosMapFragment is visible
                getMapFragment().handleAdoptionSaved();
                break;
        }
    }

    @Override
    public void onConfirmDeleteAdoptionClick(DialogFragment dialogFragment, UserAdoptionArea userAdoptionArea) {

        // The delete goes to the API and is also applied to the local repository here.
        ApiIntentService.startActionDeleteUserAdoptionArea(getApplicationContext(), userAdoptionArea);

        UserAdoptionAreaRepository userAdoptionAreaRepository = new UserAdoptionAreaRepository(getApplication());
        userAdoptionAreaRepository.delete(userAdoptionArea);
    }

    /* ACTIVITY FRAGMENT METHODS */

    private Fragment getFragmentIfVisible(String fragmentTag) {

        Fragment resultFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // A fragment found by tag but hidden or detached counts as absent and yields null.
        if(resultFragment != null && resultFragment.isVisible()) {

            return resultFragment;
        }

        return null;
    }

    /* LIVE DATA UPDATE METHODS */

    @Override
    protected void handleUserWithOutreachesUpdated(UserWithOutreaches userWithOutreaches) {

        super.handleUserWithOutreachesUpdated(userWithOutreaches);

        // Display the group welcome message once the user groups are updated and only once
        // per group joined and if the dialog not currently being shown

        // Detect a user joined to Outreach
        // You cannot use the Outreach list itself as the userOutreach list update comes in the
        // second part of the API call. Check the selected Outreach instead.

        if(mSelectedOutreach != null && showGroupWelcomeDialog && !showingGroupWelcomeDialog) {

            showOutreachJoinedAlert(mSelectedOutreach.getTitle());

            // Show only the first outreach joined to support multiple group joins.
            showGroupWelcomeDialog = false;
        }
    }

    /* ================= DIALOG METHODS ================= */

    public void showAddActivityDialog(LatLng latLng) {

        DialogFragment dialog = AddActivityDialogFragment.newInstance(latLng);
        dialog.show(getSupportFragmentManager(), "add_activity_dialog_fragment_tag");
    }

    public void showAdoptionHelpDialog() {

        // The plain OikosDialogFragment is the fallback when the current fragment has no specific
        // help dialog.
        DialogFragment dialog = new OikosDialogFragment();

        switch (mCurrentFragmentDisplayed) {

            case "map_content_fragment_tag":
                dialog = new AdoptionHelpDialogFragment();
                break;
        }

        dialog.show(getSupportFragmentManager(), "adoption_help_dialog_fragment_tag");
    }

    public void showAdoptionTitleDialog(UserAdoptionArea userAdoptionArea) {

        DialogFragment dialog = new OikosDialogFragment();

        // The title editor opens from either the map or the adoption list; other screens get the
        // plain fallback dialog.
        switch (mCurrentFragmentDisplayed) {

            case "map_content_fragment_tag":
            case "manage_adoptions_fragment_tag":
                dialog = new AdoptionTitleDialogFragment(userAdoptionArea);
                break;
        }

        dialog.show(getSupportFragmentManager(), "adoption_title_dialog_fragment_tag");
    }

    public void showDeleteUserAdoptionAreaDialog(Long userAdoptionAreaId) {

        DialogFragment dialog = new OikosDialogFragment();

        switch (mCurrentFragmentDisplayed) {

            // Deletion is confirmed only from the adoption list; elsewhere the plain fallback
            // dialog appears under the same tag.
            case "manage_adoptions_fragment_tag":
                dialog = new DeleteAdoptionDialogFragment(userAdoptionAreaId);
                break;
        }

        dialog.show(getSupportFragmentManager(), "delete_user_adoption_area_dialog_fragment_tag");
    }

    /* ================= BROADCAST RECEIVERS ================= */

    private final BroadcastReceiver deleteUserAdoptionAreaBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Shows confirmation dialog for deleting the user adoption area.
            Long userAdoptionAreaId = intent.getLongExtra("key_user_adoption_area_id", 0);
            showDeleteUserAdoptionAreaDialog(userAdoptionAreaId);
        }
    };

    private final BroadcastReceiver outreachJoinedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Set the user's new outreach as selected
            Long outreachId = intent.getLongExtra("key_outreach_id", 0);
            mCurrentUser.setSelectedOutreachId(outreachId);

            showGroupWelcomeDialog = true;

            mUserRepository.update(mCurrentUser);
        }
    };

    /* ================= HELPER METHODS ================= */

    private void handleSearchResult(Place place) {

        // A null result means the map fragment is not added, and the search result is dropped.
        OikosMapFragment mapFragment = getMapFragment();

        if(mapFragment != null) {

            mapFragment.handleSearchResult(place);
        }
    }

    private void sendDynamicLinkCodes() {

        // Process the join group retrieval
        String joinGroupAccessCode = SharedPreferencesUtil.getJoinGroupCode(getApplicationContext());
        // A non-null code is sent once and then overwritten with null, so later intents do not
        // resend it.
        if(joinGroupAccessCode!=null) {

            ApiIntentService.startActionJoinOutreachByAccessCode(getApplicationContext(), joinGroupAccessCode);
            SharedPreferencesUtil.saveJoinGroup(getApplicationContext(), null);
        }
    }

    private OikosMapFragment getMapFragment() {

        OikosMapFragment oikosMapFragment = ((OikosMapFragment) getSupportFragmentManager().findFragmentByTag("map_content_fragment_tag"));

        // Only isAdded is checked here, not isVisible, so a hidden but attached map fragment is
        // still returned.
        if(oikosMapFragment == null || !oikosMapFragment.isAdded()) {
            return null;
        }

        return oikosMapFragment;
    }

    /* MAIN VIEW METHODS */

    private void initViews() {

        // The map is opened before the help button is wired, as the default content of the
        // activity.
        openMap();

        View helpButton = findViewById(R.id.help_button);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });
    }

    private void showOutreachJoinedAlert(String group) {

        // With a null or empty title no alert is shown, and the caller has already cleared
        // showGroupWelcomeDialog, so the welcome is skipped for this join.
        if(group == null || group.length() <= 0)
            return;

        // Set before the dialog is built so a user update arriving meanwhile does not open a
        // second alert.
        showingGroupWelcomeDialog = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(mOikosRemoteConfig.getOutreachGroupStrings().getJoinDialogWelcomeTitle());

        String welcomeBody = mOikosRemoteConfig.getOutreachGroupStrings().getJoinDialogWelcomeContent();
        // Each occurrence of the remote-config delimiter in the welcome text becomes the outreach
        // title.
        welcomeBody = welcomeBody.replace(mOikosRemoteConfig.getReplaceDelimiter(), group);
        builder.setMessage(welcomeBody);

        builder.setPositiveButton(mOikosRemoteConfig.getButtonTitles().getOk(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                showingGroupWelcomeDialog = false;
            }
        });
        // Back or a tap outside cancels the dialog, which resets the flag as OK does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

                showingGroupWelcomeDialog = false;
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /* ================= OVERRIDDEN PARENT CLASS METHODS ================= */

    @Override
    protected void registerForBroadcasts() {

        // The parent's receivers are registered first, then this activity's delete and joined
        // receivers.
        super.registerForBroadcasts();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(deleteUserAdoptionAreaBroadcastReceiver, new IntentFilter("action_user_adoption_area_delete"));
        localBroadcastManager.registerReceiver(outreachJoinedBroadcastReceiver, new IntentFilter("action_outreach_joined"));
    }

    @Override
    protected void unregisterForBroadcasts() {

        // Mirrors registerForBroadcasts so both the parent's receivers and these two are removed.
        super.unregisterForBroadcasts();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(deleteUserAdoptionAreaBroadcastReceiver);
        localBroadcastManager.unregisterReceiver(outreachJoinedBroadcastReceiver);
    }
}
