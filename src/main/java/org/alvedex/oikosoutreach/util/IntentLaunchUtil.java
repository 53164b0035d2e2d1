/*
 * Starts the app's screens and outside apps on behalf of a given Activity. Each public method
 * builds an Intent and passes it to that activity's startActivity or startActivityForResult. For
 * the result-based launches, the caller's request code comes back to the same activity's
 * onActivityResult. The class keeps no state beyond constants. ARG_INITIAL_CONTENT is the extra
 * key that the main screen receives.
 */
package org.alvedex.oikosoutreach.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;

import org.alvedex.oikosoutreach.ui.activities.AuthenticationActivity;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.ui.activities.OutreachGroupListRecyclerViewActivity;

/**
 * This class is a helper class that has utility methods to launch certain
 * screens.
 */
public final class IntentLaunchUtil {

    private static final String LOG_TAG =
            IntentLaunchUtil.class.getName();
    public static final String ARG_INITIAL_CONTENT = "initial_content";

    /**
     * CLEAR_TASK must be paired with NEW_TASK. Together they make authentication the only activity
     * in a fresh task, so Back cannot return to earlier screens.
     */
    public static void launchAuthenticationActivity(Activity launchingActivity) {
        Intent authenticationIntent = new Intent(launchingActivity,
                AuthenticationActivity.class);
        authenticationIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
        launchingActivity.startActivity(authenticationIntent);
    }

    /**
     * ACTION_SENDTO with a mailto URI limits handlers to mail apps. Wrapping it in a chooser shows
     * the given title and prompts even when a default app is set.
     */
    public static void launchEmailIntent(Activity launchingActivity, String emailAddress, String chooserTitle) {
        Intent sendEmailIntent =
                new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", emailAddress, null));
        launchingActivity.startActivity(
                Intent.createChooser(sendEmailIntent, chooserTitle));
    }

    /**
     * The extra is added only when initialContent is non-null, so the receiving screen must handle
     * its absence.
     */
    public static void launchMainActivity(Activity launchingActivity, String initialContent) {
        Intent mainActivityIntent = new Intent(launchingActivity, MainActivity.class);

        if (initialContent != null) {
            mainActivityIntent.putExtra(ARG_INITIAL_CONTENT, initialContent);
        }

        launchingActivity.startActivity(mainActivityIntent);
    }

    /**
     * The empty AutocompleteFilter places no type limit on searches. If Play Services is missing
     * or needs repair, the error is only logged and no activity starts, so no result arrives for
     * the request code.
     */
    public static void launchMapSearchActivity(Activity launchingActivity, int mapSearchActivityCode) {
        int autocompleteMode = 2;

        try {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder().build();

            Intent mapSearchIntent =
                    new PlaceAutocomplete.IntentBuilder(autocompleteMode)
                            .setFilter(typeFilter)
                            .build(launchingActivity);

            launchingActivity.startActivityForResult(mapSearchIntent, mapSearchActivityCode);
        } catch (GooglePlayServicesRepairableException e) {
            Log.e(LOG_TAG, "Problem launching map search", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e(LOG_TAG,
                    "Problem launching map search. Google Play Services not available.", e);
        }
    }

    /**
     * The chosen group comes back to the launching activity under groupListActivityCode.
     */
    public static void launchOutreachGroupListActivity(Activity launchingActivity, int groupListActivityCode) {
        Intent groupList = new Intent(launchingActivity,
                OutreachGroupListRecyclerViewActivity.class);
        launchingActivity.startActivityForResult(groupList,
                groupListActivityCode);
    }

    /**
     * The shared text is the message, a colon and a space, then the join URL. For example, "Join
     * us" and code AB12 give "Join us: " followed by the URL ending in code=AB12.
     */
    public static void launchShareGroupLinkIntent(Activity launchingActivity, String joinGroupMessage, String groupCode) {
        String joinUrl = buildJoinGroupUrl(groupCode);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                joinGroupMessage + ": " + joinUrl);
        sendIntent.setType("text/plain");
        launchingActivity.startActivity(sendIntent);
    }

    /**
     * Open a link, adding https:// when it does not start with http.
     *
     * @param link
     */
    public static void launchWebIntent(Activity launchingActivity, String link) {
        if (link != null && link.trim().length() > 0) {
            if (!link.startsWith("http")) {
                link = "https://" + link;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            launchingActivity.startActivity(intent);
        }
    }

    /**
     * The group code is appended as is, as the value of the code query parameter.
     */
    private static String buildJoinGroupUrl(String groupCode) {
        return "https://www.group-invite.example/join-group?code=" + groupCode;
    }
}
