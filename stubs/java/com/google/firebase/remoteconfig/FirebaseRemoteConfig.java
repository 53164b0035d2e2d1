// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config, not served here; no
// remote server): values are the in-app defaults from an XML resource. getInstance() takes no
// Context, so the resources come from the running Application, found by reflection through
// android.app.ActivityThread.currentApplication() (works on a device and under Robolectric).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String LOG_TAG = "FirebaseRemoteConfig";

    private static FirebaseRemoteConfig sInstance;

    private FirebaseRemoteConfigSettings mConfigSettings;
    /** Replaced as a whole, so reads on other threads see either the old or the new defaults. */
    private volatile Map<String, String> mDefaults = Collections.emptyMap();
    /** The resource already read into mDefaults; every OikosRemoteConfig sets the same one again. */
    private volatile int mDefaultsResourceId = 0;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        mConfigSettings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Reads the {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>} resource before
     * returning, so reads right after this call already see the defaults.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        if (resourceId == mDefaultsResourceId) {
            return Tasks.forResult(null);
        }
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("entry".equals(parser.getName())) {
                        key = null;
                        value = null;
                    } else if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        defaults.put(key, value);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not read the defaults resource " + resourceId, e);
            return Tasks.forException(e);
        }
        mDefaults = defaults;
        mDefaultsResourceId = resourceId;
        return Tasks.forResult(null);
    }

    /**
     * There is no server, so nothing new is ever activated: the Task succeeds with false.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The default for the key, or "" when there is none. */
    public String getString(String key) {
        String value = mDefaults.get(key);
        return value != null ? value : "";
    }

    private static Context currentApplication() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
