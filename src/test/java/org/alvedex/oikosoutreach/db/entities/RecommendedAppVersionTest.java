/*
 * Checks RecommendedAppVersion.shouldRecommendUpdate against installed version names written into
 * Robolectric's package manager shadow, moving the installed version from a released one to a
 * pre-1.0 one to an empty one.
 */
package org.alvedex.oikosoutreach.db.entities;

import android.app.Application;

import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update notice rule: an update is recommended only while its message is unshown, for a
 * released build (1.0 and up) older than the recommended version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class RecommendedAppVersionTest {

    private final Application mApplication = RuntimeEnvironment.getApplication();

    @Test
    public void recommendsOnlyNewerVersionsToReleasedBuilds() {
        // With 1.2.0 installed, only the case with false as the first argument and version 1.5
        // recommends. A true first argument blocks it, and 1.2 and 1.1 are not newer.
        installedVersion("1.2.0");
        assertTrue(new RecommendedAppVersion(false, 1.5f, "Update").shouldRecommendUpdate(mApplication));
        assertFalse(new RecommendedAppVersion(true, 1.5f, "Update").shouldRecommendUpdate(mApplication));
        assertFalse(new RecommendedAppVersion(false, 1.2f, "Update").shouldRecommendUpdate(mApplication));
        assertFalse(new RecommendedAppVersion(false, 1.1f, "Update").shouldRecommendUpdate(mApplication));

        // 0.3.1 is below 1.0, so even 1.5 is not recommended.
        installedVersion("0.3.1");
        assertFalse(new RecommendedAppVersion(false, 1.5f, "Update").shouldRecommendUpdate(mApplication));

        // An empty version name gives no recommendation either.
        installedVersion("");
        assertFalse(new RecommendedAppVersion(false, 1.5f, "Update").shouldRecommendUpdate(mApplication));
    }

    /**
     * Sets the version name in the package info Robolectric holds for this app's package, so reads
     * of that package info through the application see it.
     */
    private void installedVersion(String versionName) {
        shadowOf(mApplication.getPackageManager())
                .getInternalMutablePackageInfo(mApplication.getPackageName()).versionName = versionName;
    }
}
