// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (firebase-dynamic-links): the link an
// Intent opened the app with.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri mLink;

    PendingDynamicLinkData(Uri link) {
        mLink = link;
    }

    public Uri getLink() {
        return mLink;
    }
}
