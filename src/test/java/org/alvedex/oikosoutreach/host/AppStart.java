package org.alvedex.oikosoutreach.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README: mvn test -Dtest=AppStart): starts the API stand-in server, launches
 * the launcher activity the manifest declares, follows the screens the app opens, prints which
 * one is showing and writes a screenshot of it to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity shown = AppHost.launch(AppHost.launcherIntent());
        // Follows each screen the app opens until it opens no more.
        for (Activity next = AppHost.next(shown); next != shown; next = AppHost.next(shown)) {
            shown = next;
        }
        System.out.println("Showing: " + shown.getClass().getSimpleName()
                + ", screenshot: " + AppHost.screenshot(shown, "start"));
    }
}
