package org.alvedex.oikosoutreach.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.firebase.dynamiclinks.OikosDynamicLinks;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.repositories.SessionRepository;
import org.alvedex.oikosoutreach.util.IntentLaunchUtil;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;

/**
 * Entry screen. It records any join link, starts the remote config fetch, and waits for the
 * activation broadcast before choosing the main or the auth screen.
 */
public class LaunchScreenActivity extends AppCompatActivity {

    private static final String LOG_TAG = LaunchScreenActivity.class.getName();

    private final boolean inTestingMode = false;
    private BroadcastReceiver remoteConfigActivatedBroadcastReceiver;

    public LaunchScreenActivity() {
        // The receiver is built once in the constructor so the same instance is registered in
        // onCreate and unregistered in onDestroy. LocalBroadcastManager matches receivers by
        // instance.
        remoteConfigActivatedBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                loadInitialView();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registers before fetchAndActivate is started below, so an early activation broadcast is
        // not missed.
        registerForBroadcasts();

        // Setup listener for Firebase Dynamic Links retrieval
        OikosDynamicLinks.setupDynamicLinkRetrieval(this);

        // If this is a generic app load, restore testing mode to false.
        SharedPreferencesUtil.saveAppTestingMode(getApplicationContext(), false);

        // Determine if was launched via Dynamic Link
        Uri deepLink = getIntent().getData();
        if (deepLink != null) {

            List<String>pathSegments = deepLink.getPathSegments();

            // If the link matches neither join form, this value is still saved and sent as it
            // stands.
            String dynamicLinkCode = "";

            // Two link forms are accepted: ".../join?group=CODE", where "join" is the last
            // segment, and ".../join/CODE", where "join" is the first. getQueryParameter returns
            // null when "group" is absent.
            if (deepLink.getLastPathSegment() != null && deepLink.getLastPathSegment().equals("join")) {
                // Dynamic Links for Joining Groups will have '?group=GROUP_ACCESS_CODE_HERE' appended.
                // Parse and retain the access code in shared preferences for processing after user login.
                dynamicLinkCode = deepLink.getQueryParameter("group");
            }
            else if (pathSegments.size() > 0 && pathSegments.get(0).equals("join")) {
                // Group code appended as the last path segment after "join"
                dynamicLinkCode = deepLink.getLastPathSegment();
            }

            // Save extracted code for later launching with auth activity
            // Regardless of state, save it to keep prefs always updated
            SharedPreferencesUtil.saveJoinGroup(getApplicationContext(), dynamicLinkCode);

            // Attempt to load outreach info so that it's easily available if account is created now.
            ApiIntentService.startActionGetOutreachInfoByAccessCode(getApplicationContext(), dynamicLinkCode);
        }

        // Initiate Firebase Remote Config setup
        new OikosRemoteConfig(getApplicationContext()).fetchAndActivate();

    }

    private void loadInitialView() {

        // Check the cached session off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Determine if user session is cached, if so, go straight to main activity
                SessionRepository sessionRepository = new SessionRepository(getApplication());

                // The session lookup runs on this worker thread, not on the main thread.
                if(sessionRepository.getCurrentSession() != null) {

                    IntentLaunchUtil.launchMainActivity(LaunchScreenActivity.this, null);

                } else {

                    // If no user session cached, launch auth activity to load the login screen.
                    IntentLaunchUtil.launchAuthenticationActivity(LaunchScreenActivity.this);
                }

                // The activity finishes after either launch, so Back does not return to the launch
                // screen.
                finish();
            }
        }).start();
    }

    private void registerForBroadcasts() {

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(remoteConfigActivatedBroadcastReceiver, new IntentFilter("action_remote_config_activated"));
    }

    private void unregisterForBroadcasts() {

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(remoteConfigActivatedBroadcastReceiver);
    }

    @Override
    public void onDestroy() {

        // Unregisters before the superclass teardown so no activation broadcast reaches a
        // destroyed activity.
        unregisterForBroadcasts();

        super.onDestroy();
    }
}
