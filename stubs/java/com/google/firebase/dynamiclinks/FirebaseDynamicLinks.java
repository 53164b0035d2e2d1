// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (firebase-dynamic-links, not served here;
// no link service): the link is the opening Intent's own data Uri.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks sInstance = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return sInstance;
    }

    /**
     * Succeeds with the Intent's data Uri as the link, or with a null result when the Intent has no
     * data.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(intent.getData()));
    }
}
