/*
 * Robolectric tests of the adoption-area list. Each test signs up, waits for the current user, and
 * queues areas built by area through ApiIntentService, then opens the list from the drawer.
 * shownInOrder reads the titles in layout order and listed returns a sorted copy. onServer fetches
 * the user's areas from the server off the main thread and sorts their descriptions. Checks poll
 * both the list and the server with AppHost.waitFor and compare sorted lists, so neither side's
 * ordering matters. The second test recreates the activity while the delete dialog is open.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.ehc.impl.OutreachApiVolleyImpl;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.host.SignedIn;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.ui.fragments.OikosMapFragment;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: the user's adoption areas listed, one opened on the map, renamed, and deleted, also
 * after a rotation while the delete dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class ManageAdoptionsTest {

    @Test
    public void areasAreListedOpenedOnTheMapRenamedAndDeleted() {
        MainActivity main = (MainActivity) SignedIn.signUp(SignedIn.newEmail(), "secret1");
        // area() reads the current user's id, so the user must have loaded before any area is
        // built.
        assertTrue(AppHost.waitFor(() -> main.getCurrentUser() != null));
        // Selection criteria are space-separated latitude,longitude pairs. North block has three
        // corners; Lake shore, two lines down, has four.
        ApiIntentService.startActionSetUserAdoptionArea(main,
                area(main, "North block", "39.80,-89.65 39.80,-89.64 39.81,-89.64"));
        ApiIntentService.startActionSetUserAdoptionArea(main,
                area(main, "Lake shore", "39.70,-89.60 39.70,-89.58 39.72,-89.58 39.72,-89.60"));
        AppHost.settle();

        MainScreen.choose(main, R.id.nav_manage_adoptions);
        // The titles are sorted before comparing, so the list's own order does not matter; "Lake
        // shore" sorts before "North block".
        assertTrue(AppHost.waitFor(() -> listed(main).equals(Arrays.asList("Lake shore", "North block"))));

        // cell finds the row by its title's position in layout order.
        cell(main, "Lake shore").performClick();
        AppHost.settle();
        OikosMapFragment map = (OikosMapFragment) MainScreen.shown(main);
        AtomicReference<GoogleMap> googleMap = new AtomicReference<>();
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap::set);
        assertTrue(AppHost.waitFor(() -> googleMap.get() != null));
        LatLng target = googleMap.get().getCameraPosition().target;
        // The camera centres on the middle of Lake shore's corners. Latitude is (39.70 + 39.72) /
        // 2 = 39.71 and longitude is (-89.60 + -89.58) / 2 = -89.59, both within 1e-9.
        assertEquals(39.71, target.latitude, 1e-9);
        assertEquals(-89.59, target.longitude, 1e-9);

        MainScreen.choose(main, R.id.nav_manage_adoptions);
        // The list reloads after being chosen again, so the test waits for both rows before
        // looking one up by title.
        assertTrue(AppHost.waitFor(() -> listed(main).size() == 2));
        cell(main, "North block").findViewById(R.id.user_adoption_area_cell_edit_button).performClick();
        AppHost.settle();
        // The rename dialog is found by its tag, and its Dialog is taken from the DialogFragment.
        Dialog titleDialog = dialog(main, "adoption_title_dialog_fragment_tag");
        ((EditText) titleDialog.findViewById(R.id.adoption_title_edit_text)).setText("North side");
        titleDialog.findViewById(R.id.adoption_title_confirm_button).performClick();
        // The new title must reach the server as well as the list, so each is polled separately.
        assertTrue(AppHost.waitFor(() -> onServer().equals(Arrays.asList("Lake shore", "North side"))));
        assertTrue(AppHost.waitFor(() -> listed(main).equals(Arrays.asList("Lake shore", "North side"))));
        // One title dialog only, though an earlier copy of the list waits on the back stack.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("adoption_title_dialog_fragment_tag"));

        cell(main, "Lake shore").findViewById(R.id.user_adoption_area_cell_delete_button).performClick();
        AppHost.settle();
        // Deleting asks for confirmation first; only the confirm button in the tagged dialog sends
        // the delete.
        dialog(main, "delete_user_adoption_area_dialog_fragment_tag")
                .findViewById(R.id.user_adoption_area_delete_confirm_button).performClick();
        assertTrue(AppHost.waitFor(() -> listed(main).equals(Collections.singletonList("North side"))));
        assertTrue(AppHost.waitFor(() -> onServer().equals(Collections.singletonList("North side"))));
    }

    @Test
    public void deleteDialogComesBackWithItsAreaAfterRotation() {
        MainActivity main = (MainActivity) SignedIn.signUp(SignedIn.newEmail(), "secret1");
        assertTrue(AppHost.waitFor(() -> main.getCurrentUser() != null));
        ApiIntentService.startActionSetUserAdoptionArea(main,
                area(main, "North block", "39.80,-89.65 39.80,-89.64 39.81,-89.64"));
        MainScreen.choose(main, R.id.nav_manage_adoptions);
        assertTrue(AppHost.waitFor(() -> listed(main).equals(Collections.singletonList("North block"))));
        cell(main, "North block").findViewById(R.id.user_adoption_area_cell_delete_button).performClick();
        AppHost.settle();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks are counted while the old activity is live. An equal count after recreate
        // means as many were released as were registered.
        int networkCallbacks = shadowOf(connectivity).getNetworkCallbacks().size();

        // AppHost.recreate returns the new instance, and the restored dialog must be found through
        // it rather than through the old activity.
        MainActivity rotated = (MainActivity) AppHost.recreate(main);

        // The old screen's network callback is released.
        assertEquals(networkCallbacks, shadowOf(connectivity).getNetworkCallbacks().size());
        dialog(rotated, "delete_user_adoption_area_dialog_fragment_tag")
                .findViewById(R.id.user_adoption_area_delete_confirm_button).performClick();
        // An empty server list shows that the restored dialog still held the area chosen before
        // recreation.
        assertTrue(AppHost.waitFor(() -> onServer().isEmpty()));
    }

    private static UserAdoptionArea area(MainActivity main, String title, String selectionCriteria) {
        UserAdoptionArea area = new UserAdoptionArea();
        area.setOwnerUserId(main.getCurrentUser().getUserId());
        // Every area built here gets type id 1 and is owned by the current user, so getCurrentUser
        // must not be null.
        area.setUserAdoptionTypeId(1L);
        area.setTitle(title);
        area.setSelectionCriteria(selectionCriteria);
        return area;
    }

    /** The titles the list shows, in its order. */
    private static List<String> shownInOrder(MainActivity main) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.user_adoption_area_list);
        // The null check gives an empty list while the list view is not in the layout yet, so
        // polling callers simply try again.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.user_adoption_area_cell_title_text);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The titles the list shows, sorted. */
    private static List<String> listed(MainActivity main) {
        List<String> titles = shownInOrder(main);
        Collections.sort(titles);
        return titles;
    }

    private static View cell(MainActivity main, String title) {
        RecyclerView list = main.findViewById(R.id.user_adoption_area_list);
        // indexOf gives -1 for a missing title, and getChildAt(-1) returns null, so a caller's
        // findViewById or click then fails.
        return list.getChildAt(shownInOrder(main).indexOf(title));
    }

    private static Dialog dialog(MainActivity main, String tag) {
        // This casts without a check, so a missing tag fails with a NullPointerException.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The titles of the user's areas on the server, sorted. */
    private static List<String> onServer() {
        // The call runs through AppData.offMain. If the response lacks the user_adoption_areas
        // key, optJSONArray returns null and the loop's length call throws.
        JSONArray areas = AppData.offMain(() -> new OutreachApiVolleyImpl()
                .getUserAdoptionAreas(RuntimeEnvironment.getApplication())).optJSONArray("user_adoption_areas");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < areas.length(); i++) {
            // The server holds each area's title under "description".
            titles.add(areas.optJSONObject(i).optString("description"));
        }
        Collections.sort(titles);
        return titles;
    }
}
