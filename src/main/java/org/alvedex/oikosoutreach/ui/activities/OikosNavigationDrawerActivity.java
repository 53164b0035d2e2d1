/*
 * Hosts a navigation drawer and swaps the main content pane among map, about, feedback, adoption,
 * group and partner fragments. onCreate builds the remote config, starts background fetch actions,
 * and registers two view-model observers, two local broadcast receivers and a network callback.
 * The observers store the current user, the selected outreach and its partners, and updateViewText
 * renders them into the drawer with remote-config strings. setupNavigationBar must run after a
 * layout with the toolbar, drawer and navigation view is set, and before updateViewText touches
 * the partner menu item. Every content switch goes through replaceContentFragment, which records
 * the shown tag in mCurrentFragmentDisplayed.
 */
package org.alvedex.oikosoutreach.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;
import org.alvedex.oikosoutreach.db.entities.OutreachWithOutreachPartners;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.repositories.UserRepository;
import org.alvedex.oikosoutreach.ui.fragments.AboutFragment;
import org.alvedex.oikosoutreach.ui.fragments.AdoptionManagementFragment;
import org.alvedex.oikosoutreach.ui.fragments.FeedbackFragment;
import org.alvedex.oikosoutreach.ui.fragments.OikosMapFragment;
import org.alvedex.oikosoutreach.ui.fragments.OutreachGroupFragment;
import org.alvedex.oikosoutreach.ui.fragments.OutreachPartnersFragment;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.MapHelpDialogFragment;
import org.alvedex.oikosoutreach.ui.fragments.dialogfragments.OikosDialogFragment;
import org.alvedex.oikosoutreach.ui.viewmodels.OutreachWithOutreachPartnersViewModel;
import org.alvedex.oikosoutreach.ui.viewmodels.UserWithOutreachesViewModel;
import org.alvedex.oikosoutreach.util.BroadcastUtil;
import org.alvedex.oikosoutreach.util.IntentLaunchUtil;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;

public class OikosNavigationDrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String LOG_TAG = OikosNavigationDrawerActivity.class.getCanonicalName();
    /**
     * The tag fields are final and set from literals, so Java treats them as constants; switch
     * case labels in showHelpDialog and relaunchFragment need that, and they would stop compiling
     * if these became non-final.
     */
    private final String KEY_FRAGMENT_TAG = "key_fragment_tag";
    protected final String ABOUT_FRAGMENT_TAG = "about_fragment_tag";
    protected final String ADD_ACTIVITY_DIALOG_FRAGMENT_TAG = "add_activity_dialog_fragment_tag";
    protected final String ADOPTION_TITLE_DIALOG_FRAGMENT_TAG = "adoption_title_dialog_fragment_tag";
    protected final String ADOPTION_HELP_DIALOG_FRAGMENT_TAG = "adoption_help_dialog_fragment_tag";
    protected final String DELETE_USER_ADOPTION_AREA_DIALOG_FRAGMENT_TAG = "delete_user_adoption_area_dialog_fragment_tag";
    protected final String FEEDBACK_FRAGMENT_TAG = "feedback_fragment_tag";
    protected final String MANAGE_ADOPTIONS_FRAGMENT_TAG = "manage_adoptions_fragment_tag";
    protected final String MAP_CONTENT_FRAGMENT_TAG = "map_content_fragment_tag";
    protected final String MAP_HELP_DIALOG_FRAGMENT_TAG = "map_help_dialog_fragment_tag";
    protected final String OUTREACH_GROUP_FRAGMENT_TAG = "outreach_group_fragment_tag";
    protected final String OUTREACH_PARTNERS_FRAGMENT_TAG = "outreach_partners_fragment_tag";
    /**
     * Starts at the map tag, so a first switch to the map adds no back-stack entry, while a first
     * switch to any other screen does.
     */
    protected String mCurrentFragmentDisplayed = MAP_CONTENT_FRAGMENT_TAG;
    protected User mCurrentUser;
    protected Outreach mSelectedOutreach;
    /**
     * Starts as an empty list so that updateViewText's size check works before any partner data
     * arrives, hiding the partner menu item.
     */
    protected List<OutreachPartner> mOutreachPartnerList = new ArrayList<>();
    protected UserRepository mUserRepository;
    protected OikosRemoteConfig mOikosRemoteConfig;
    private MenuItem mOutreachPartnerMenuItem;
    private TextView mWelcomeText;
    private TextView mOutreachGroupMenuTextView;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built first because every later path that reaches updateViewText or handleShareSelection
        // reads strings and the delimiter from it.
        mOikosRemoteConfig = new OikosRemoteConfig(this);

        // These fetch actions are started on every onCreate, including when the activity is
        // recreated.
        ApiIntentService.startActionGetOutreachRecordControlData(getApplicationContext());
        ApiIntentService.startActionGetUserOutreaches(getApplicationContext());
        ApiIntentService.startActionGetUserAdoptionTypes(getApplicationContext());

        mUserRepository = new UserRepository(this.getApplication());

        // LiveData calls observers only once the activity is at least started, so the handlers run
        // after onCreate returns, not inside it.
        initViewModels();

        registerForBroadcasts();

        monitorNetworkStatusChanges();
    }

    /**
     * This and the two getters below return null until the user observer has delivered a non-null
     * value.
     */
    public User getCurrentUser() {
        return mCurrentUser;
    }

    public OikosRemoteConfig getOikosRemoteConfig() {
        return mOikosRemoteConfig;
    }

    public Outreach getSelectedOutreach() {
        return mSelectedOutreach;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the first back press; only a second press reaches the default back
        // handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private final BroadcastReceiver errorLogoutBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast uses the receiving context and is shown before performLogout finishes this
            // activity.
            String message = intent.getStringExtra("key_error_message");
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

            performLogout();
        }
    };

    private final BroadcastReceiver locationSelectedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, so a broadcast without coordinates opens the map at
            // latitude 0, longitude 0.
            double latitude = intent.getDoubleExtra("key_latitude", 0);
            double longitude = intent.getDoubleExtra("key_longitude", 0);

            openMapToLocation(new LatLng(latitude, longitude));
        }
    };

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        // An id not listed here changes nothing, but the drawer still closes, and returning true
        // marks the tapped item as selected.
        if (id == R.id.nav_outreach_group) {
            openOutreachGroups();
        } else if (id == R.id.nav_about) {
            openAbout();
        } else if (id == R.id.nav_adopt_area) {
            switchToAdoptMode();
        } else if (id == R.id.nav_map) {
            switchToMap();
        } else if (id == R.id.nav_manage_adoptions) {
            openManageAdoptions();
        } else if (id == R.id.nav_feedback) {
            openFeedback();
        } else if (id == R.id.nav_share) {
            handleShareSelection();
        } else if (id == R.id.nav_outreach_partners) {
            openOutreachPartners();
        } else if (id == R.id.nav_logout) {
            performLogout();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * A null or empty list, or no selected outreach yet, leaves the previous partner list
     * unchanged. If several entries match the selected outreach, the last one wins; if none
     * does, the list is emptied. The result depends on mSelectedOutreach, which the user observer
     * sets, so partner data that arrives first is applied only on a later emission.
     */
    protected void handleOutreachesWithOutreachPartnersUpdated(List<OutreachWithOutreachPartners> outreachesWithOutreachPartners) {
        // The outer checks only guard the rebuild; updateViewText below runs in every case.
        if (outreachesWithOutreachPartners != null && outreachesWithOutreachPartners.size() > 0) {
            if (mSelectedOutreach != null) {
                mOutreachPartnerList = new ArrayList<>();
                for (OutreachWithOutreachPartners outreachWithOutreachPartners : outreachesWithOutreachPartners) {
                    if (outreachWithOutreachPartners.getOutreach().getOutreachId()
                            .equals(mSelectedOutreach.getOutreachId())) {
                        // The stored list is the one held by the matching entry, not a copy made
                        // here.
                        mOutreachPartnerList = outreachWithOutreachPartners.getOutreachPartnerList();
                    }
                }
            }
        }

        updateViewText();
    }

    protected void handleUserWithOutreachesUpdated(UserWithOutreaches userWithOutreaches) {
        // A null emission keeps the user and outreach from the last non-null one.
        if (userWithOutreaches != null) {
            mCurrentUser = userWithOutreaches.getUser();
            mSelectedOutreach = userWithOutreaches.getUserSelectedOutreach();
        }

        updateViewText();
    }

    protected void openMap() {
        openMapFragment(new OikosMapFragment());
    }

    /**
     * The point is saved before a new map fragment is created, because that fragment is built
     * without arguments.
     */
    protected void openMapToLocation(LatLng latLng) {
        SharedPreferencesUtil.saveLastLocation(getApplicationContext(), latLng);
        openMapFragment(new OikosMapFragment());
    }

    private void openMapFragment(OikosMapFragment mapFragment) {
        // The map screen is the only content given the help button in the action bar; all other
        // open methods pass false.
        enableHelp(true);
        replaceContentFragment(mapFragment, MAP_CONTENT_FRAGMENT_TAG);
    }

    private void openAbout() {
        enableHelp(false);
        replaceContentFragment(new AboutFragment(), ABOUT_FRAGMENT_TAG);
    }

    private void openFeedback() {
        enableHelp(false);
        replaceContentFragment(new FeedbackFragment(), FEEDBACK_FRAGMENT_TAG);
    }

    private void openManageAdoptions() {
        enableHelp(false);
        replaceContentFragment(new AdoptionManagementFragment(), MANAGE_ADOPTIONS_FRAGMENT_TAG);
    }

    private void openOutreachGroups() {
        enableHelp(false);
        replaceContentFragment(new OutreachGroupFragment(), OUTREACH_GROUP_FRAGMENT_TAG);
    }

    private void openOutreachPartners() {
        enableHelp(false);
        replaceContentFragment(new OutreachPartnersFragment(), OUTREACH_PARTNERS_FRAGMENT_TAG);
    }

    private void handleShareSelection() {
        // Until an outreach is selected and loaded there is no group to share.
        if (getSelectedOutreach() == null || getSelectedOutreach().getTitle() == null) {
            return;
        }
        // String.replace swaps every occurrence of the delimiter. For example, with delimiter
        // "@@", message "Join @@" and title "River", the text becomes "Join River".
        String message = mOikosRemoteConfig.getOutreachGroupStrings().getSendLinkDefaultMessage()
                .replace(mOikosRemoteConfig.getReplaceDelimiter(), getSelectedOutreach().getTitle());
        // The outreach code goes to the share intent separately from the message text.
        IntentLaunchUtil.launchShareGroupLinkIntent(this, message, getSelectedOutreach().getOutreachCode());
    }

    protected void showHelpDialog() {
        OikosDialogFragment dialogFragment = new OikosDialogFragment();
        // Any tag other than the map tag keeps the plain OikosDialogFragment. Whichever dialog is
        // built, it is shown under the map help tag.
        switch (mCurrentFragmentDisplayed) {
            case MAP_CONTENT_FRAGMENT_TAG:
                dialogFragment = new MapHelpDialogFragment();
                break;
        }

        dialogFragment.show(getSupportFragmentManager(), MAP_HELP_DIALOG_FRAGMENT_TAG);
    }

    private void switchToAdoptMode() {
        // The mode flag is saved before openMap creates the fragment, so the new map starts in the
        // chosen mode.
        SharedPreferencesUtil.saveAdoptionModeState(getApplicationContext(), true);

        openMap();
    }

    private void switchToMap() {
        SharedPreferencesUtil.saveAdoptionModeState(getApplicationContext(), false);

        openMap();
    }

    /**
     * The server logout is queued first; the service wipes local session and user data once the
     * logout has been sent with the session. Then authentication is launched. finish removes this
     * activity so back cannot return to it.
     */
    private void performLogout() {
        ApiIntentService.startActionLogout(getApplicationContext());

        IntentLaunchUtil.launchAuthenticationActivity(this);

        finish();
    }

    private void replaceContentFragment(Fragment contentFragment, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.app_content_fragment_container, contentFragment, fragmentTag);
        // Reopening the screen already shown replaces the fragment without a back-stack entry. For
        // example, map then about adds one entry; about then about adds none.
        if (!fragmentTag.equals(mCurrentFragmentDisplayed)) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets this run after the state has been saved, as from a
        // broadcast receiver; a commit then may be lost on restore instead of throwing.
        transaction.commitAllowingStateLoss();
        mCurrentFragmentDisplayed = fragmentTag;
    }

    protected void enableHelp(boolean enableHelp) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            if (enableHelp) {
                // setCustomView inflates a new view, so help_button is looked up and given its
                // listener again on every call; a listener set on an earlier view would not carry
                // over.
                actionBar.setCustomView(R.layout.action_bar_help);

                View helpButton = findViewById(R.id.help_button);
                helpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHelpDialog();
                    }
                });
            } else {
                actionBar.setCustomView(R.layout.action_bar_no_help);
            }
        }
    }

    protected void relaunchFragment(Bundle savedInstanceState) {
        // Only the five screens listed switch; a null bundle, a missing key, or a tag such as the
        // map tag leaves the content pane as it was.
        if (savedInstanceState != null) {
            String fragmentTag = savedInstanceState.getString(KEY_FRAGMENT_TAG);

            if (fragmentTag != null) {
                switch (fragmentTag) {
                    case ABOUT_FRAGMENT_TAG:
                        openAbout();
                        break;
                    case MANAGE_ADOPTIONS_FRAGMENT_TAG:
                        openManageAdoptions();
                        break;
                    case FEEDBACK_FRAGMENT_TAG:
                        openFeedback();
                        break;
                    case OUTREACH_GROUP_FRAGMENT_TAG:
                        openOutreachGroups();
                        break;
                    case OUTREACH_PARTNERS_FRAGMENT_TAG:
                        openOutreachPartners();
                        break;
                }
            }
        }
    }

    protected void setupNavigationBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setupActionBar installs the no-help view, and the next step replaces it with the help
        // layout without a click listener; a later enableHelp(true) is what wires the button.
        setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.action_bar_help);
        }

        DrawerLayout drawerLayout = setupNavDrawer();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState sets the toolbar's drawer indicator to match whether the drawer starts open or
        // closed.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        mOutreachPartnerMenuItem = menu.findItem(R.id.nav_outreach_partners);
        MenuItem navOutreachGroupMenuItem = menu.findItem(R.id.nav_outreach_group);
        // The outreach group menu item must declare an action view that contains
        // nav_outreach_group_text_view; getActionView is dereferenced without a check.
        mOutreachGroupMenuTextView = navOutreachGroupMenuItem.getActionView().findViewById(R.id.nav_outreach_group_text_view);

        // Refreshes the drawer with any user or partner data already received before these views
        // existed.
        updateViewText();

        // The listener is set last, so taps cannot arrive before the menu fields above are
        // assigned.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void updateViewText() {
        OikosRemoteConfig.NavDrawer.MenuStrings navigationDrawerStrings =
                mOikosRemoteConfig.getNavDrawerStrings().getMenuStrings();
        String replaceDelimiter = mOikosRemoteConfig.getReplaceDelimiter();

        if (mOutreachGroupMenuTextView != null) {
            // A missing outreach or title blanks the label rather than showing the template with
            // the delimiter still in it.
            if (mSelectedOutreach != null && mSelectedOutreach.getTitle() != null) {
                mOutreachGroupMenuTextView.setText(navigationDrawerStrings.getOutreachGroup()
                        .replace(replaceDelimiter, mSelectedOutreach.getTitle()));
            } else {
                mOutreachGroupMenuTextView.setText("");
            }
        }

        // Needs setupNavigationBar to have assigned mOutreachPartnerMenuItem, since this line
        // calls it with no null check.
        if (mOutreachPartnerList.size() > 0) {
            mOutreachPartnerMenuItem.setVisible(true);
        } else {
            mOutreachPartnerMenuItem.setVisible(false);
        }

        if (mWelcomeText != null) {
            // The welcome text uses the same delimiter scheme as the group label; a missing user
            // or username shows an empty header.
            if (mCurrentUser != null && mCurrentUser.getUsername() != null) {
                mWelcomeText.setText(navigationDrawerStrings.getWelcome()
                        .replace(replaceDelimiter, mCurrentUser.getUsername()));
            } else {
                mWelcomeText.setText("");
            }
        }
    }

    private DrawerLayout setupNavDrawer() {
        DrawerLayout drawerLayout =  findViewById(R.id.drawer_layout);
        NavigationView navigationView = drawerLayout.findViewById(R.id.nav_view);
        // The navigation view must have at least one header view, because index 0 is read
        // directly.
        mWelcomeText = navigationView.getHeaderView(0).findViewById(R.id.menu_welcome);

        return drawerLayout;
    }

    private void setupActionBar() {
        // setup custom action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions with a single flag replaces all display options, so only the
            // custom view stays on, with no title or home icon.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            Drawable actionBarDrawable = getResources().getDrawable(R.drawable.action_bar_background);
            getSupportActionBar().setBackgroundDrawable(actionBarDrawable);

            actionBar.setCustomView(R.layout.action_bar_no_help);
        }
    }

    private void monitorNetworkStatusChanges() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The callback is kept in a field so onDestroy can unregister the same instance.
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // onAvailable is called for each network that matches, so having several networks
                // can send the broadcast and start the cached-request action more than once.
                BroadcastUtil.sendNetworkStatusChangedBroadcast(getApplicationContext());
                ApiIntentService.startActionSendCachedRequests(getApplicationContext());
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.w(LOG_TAG, "Network connection lost");
                BroadcastUtil.sendNetworkStatusChangedBroadcast(getApplicationContext());
            }
        };
        // An empty NetworkRequest.Builder adds no extra criteria. The callbacks arrive on a thread
        // owned by ConnectivityManager, not the UI thread.
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), mNetworkCallback);
    }

    private void initViewModels() {
        // ViewModelProvider(this) scopes the view model to this activity, so it outlives
        // configuration changes, and the new observer receives the latest value again.
        UserWithOutreachesViewModel userWithOutreachesViewModel =
                new ViewModelProvider(this).get(UserWithOutreachesViewModel.class);
        userWithOutreachesViewModel.getUserWithOutreaches()
                .observe(this, new Observer<UserWithOutreaches>() {
                    @Override
                    public void onChanged(UserWithOutreaches userWithOutreaches) {
                        handleUserWithOutreachesUpdated(userWithOutreaches);
                    }
                });

        OutreachWithOutreachPartnersViewModel outreachWithOutreachPartnersViewModel =
                new ViewModelProvider(this).get(OutreachWithOutreachPartnersViewModel.class);
        outreachWithOutreachPartnersViewModel.getOutreachesWithOutreachPartnersLiveData()
                .observe(this, new Observer<List<OutreachWithOutreachPartners>>() {
                    @Override
                    public void onChanged(List<OutreachWithOutreachPartners> outreachesWithOutreachPartners) {
                        handleOutreachesWithOutreachPartnersUpdated(outreachesWithOutreachPartners);
                    }
                });
    }

    protected void registerForBroadcasts() {
        // LocalBroadcastManager delivers only within this app's process. The action strings must
        // match the ones used by the senders exactly.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(errorLogoutBroadcastReceiver, new IntentFilter("action_error_logout"));
        broadcastManager.registerReceiver(locationSelectedBroadcastReceiver, new IntentFilter("action_location_selected"));
    }

    protected void unregisterForBroadcasts() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Unregisters the same receiver instances that registerForBroadcasts added; the fields are
        // final, so the references always match.
        broadcastManager.unregisterReceiver(errorLogoutBroadcastReceiver);
        broadcastManager.unregisterReceiver(locationSelectedBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receivers and the network callback registered in onCreate before
        // teardown, so they stop receiving broadcasts and network changes.
        unregisterForBroadcasts();
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(mNetworkCallback);

        // super.onDestroy runs only after both unregistrations.
        super.onDestroy();
    }
}
