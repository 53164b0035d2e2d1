/*
 * Reads a pending Firebase Dynamic Link from an activity's intent and acts on links whose last
 * path segment is join. The group code from the link is either stored for later, when no user
 * exists yet, or used at once to join the outreach. In both cases outreach info is requested and a
 * broadcast tells other views that a link arrived. The Firebase callbacks arrive on the main
 * thread, while the database read runs on a background thread.
 */
package org.alvedex.oikosoutreach.firebase.dynamiclinks;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.repositories.UserRepository;
import org.alvedex.oikosoutreach.util.BroadcastUtil;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;

public class OikosDynamicLinks {

    private static final String LOG_TAG = OikosDynamicLinks.class.getCanonicalName();

    /**
     * Call with the activity whose launch intent may carry the link; the listeners are tied to
     * that activity, so Tasks removes them when it stops.
     */
    public static void setupDynamicLinkRetrieval(final Activity activity) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.getIntent())
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        // Null data means the intent carried no dynamic link, and nothing further
                        // happens.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        if (deepLink != null) {
                            String pathSegment = deepLink.getLastPathSegment();
                            // For a link ending in /join?group=ABC the segment is join and the
                            // group code read next is ABC; any other segment is ignored.
                            if (DynamicLink.PathSegment.JOIN.equals(pathSegment)) {
                                final String joinGroupCode = deepLink.getQueryParameter(DynamicLink.UrlParameter.GROUP);

                                // Look up the current user off the main thread
                                AsyncTask.execute (new Runnable()
                                {
                                    public void run()
                                    {
                                        UserRepository userRepository = new UserRepository(activity.getApplication());
                                        User currentUser = userRepository.getCurrentUser();

                                        if (currentUser == null) {
                                            // Without a user the code is kept in shared
                                            // preferences, so it is not lost before a user exists.
                                            SharedPreferencesUtil.saveJoinGroup(activity.getApplicationContext(), joinGroupCode);
                                        }
                                        else {
                                            // A user exists, so join the outreach directly
                                            ApiIntentService.startActionJoinOutreachByAccessCode(activity.getApplicationContext(),
                                                    joinGroupCode);
                                        }
                                        // Get the outreach info
                                        ApiIntentService.startActionGetOutreachInfoByAccessCode(activity.getApplicationContext(),
                                                joinGroupCode);

                                        // Broadcast to notify other views
                                        BroadcastUtil.sendDynamicLinkReceivedBroadcast(activity.getApplicationContext());
                                    }
                                });
                            }
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(LOG_TAG, "Failure to get dynamic link", e);
                    }
                });
    }


    private class DynamicLink {
       class PathSegment {
            static final String JOIN = "join";
        }
        class UrlParameter {
            static final String GROUP = "group";
        }
    }
}
