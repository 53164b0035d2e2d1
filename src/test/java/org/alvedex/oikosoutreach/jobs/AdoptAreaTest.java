/*
 * Drives the map screen's adoption flow through its views after a fresh sign-up. MapScreen helpers
 * tap map points at pixel offsets from the map's centre. Results are checked on screen and also on
 * the server, through the app's own API class, with the server's areas filtered by title. Titles
 * embed System.nanoTime so separate runs don't collide; the second test reuses one title on
 * purpose.
 */
package org.alvedex.oikosoutreach.jobs;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.ehc.impl.OutreachApiVolleyImpl;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.util.ConversionUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 9 (adopt an area: adoption mode, tapped corners, undo, save with a title, also after the
 * screen turns while the title dialog shows; a duplicate title
 * keeps the title dialog open with its error, issue 7 item 4; cancel discards) on the map screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class AdoptAreaTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappedCornersLessTheUndoneOneAreSavedWithTheirTitleOnTheServer() throws JSONException {
        // The latest dialog shown after entering adoption mode is dismissed so that the taps reach
        // the map.
        MainActivity main = MapScreen.signUp();
        MapScreen.enterAdoptionMode(main);
        ShadowDialog.getLatestDialog().dismiss();
        // The corners of a square around the centre, 60 px out on each axis, listed in tapping
        // order.
        List<LatLng> corners = Arrays.asList(MapScreen.offCentre(main, -60, -60),
                MapScreen.offCentre(main, 60, -60), MapScreen.offCentre(main, 60, 60), MapScreen.offCentre(main, -60, 60));
        View save = main.findViewById(R.id.map_adoption_save_button);

        MapScreen.tap(main, corners.get(0));
        MapScreen.tap(main, corners.get(1));
        // Two corners are too few: Save becomes enabled only on the third tap.
        assertFalse(save.isEnabled());
        MapScreen.tap(main, corners.get(2));
        assertTrue(save.isEnabled());
        MapScreen.tap(main, corners.get(3));
        // Undo drops the last tapped corner, the fourth, leaving three.
        main.findViewById(R.id.map_adoption_undo_button).performClick();
        String name = "Corner block " + System.nanoTime();
        // The title is typed but not confirmed, so the activity is recreated while the dialog is
        // open.
        saveWithTitle(main, name);
        // The screen turns while the title dialog shows: the dialog comes back with its area.
        MainActivity rotated = (MainActivity) AppHost.recreate(main);
        // The dialog that comes back after recreation is the latest one, and it needs the title
        // typed again.
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.adoption_title_edit_text)).setText(name);
        title.findViewById(R.id.adoption_title_confirm_button).performClick();
        AppHost.settle();

        assertFalse(title.isShowing());
        assertEquals(View.GONE, rotated.findViewById(R.id.map_adoption_buttons_container).getVisibility());
        List<JSONObject> areas = serverAreas(name);
        assertEquals(1, areas.size());
        // The saved selection criteria must decode to exactly the first three corners, in tap
        // order, which shows the undone corner was left out.
        assertEquals(corners.subList(0, 3), ConversionUtil.convertSelectionCriteriaStringToCoordinateList(
                areas.get(0).getString("selection_criteria")));
    }

    @Test
    public void aDuplicateTitleKeepsTheDialogOpenWithItsErrorAndCancelDiscardsTheArea() throws JSONException {
        MainActivity main = MapScreen.signUp();
        MapScreen.enterAdoptionMode(main);
        ShadowDialog.getLatestDialog().dismiss();
        // Taps at offsets (0,40), (-40,40) and (-80,40).
        for (int corner = 0; corner < 3; corner++) {
            MapScreen.tap(main, MapScreen.offCentre(main, -40 * corner, 40));
        }
        String name = "Block " + System.nanoTime();
        // The first area is confirmed under this title, so the title already exists when the
        // second area reuses it.
        saveWithTitle(main, name).findViewById(R.id.adoption_title_confirm_button).performClick();
        AppHost.settle();
        MapScreen.enterAdoptionMode(main);
        ShadowDialog.getLatestDialog().dismiss();
        // Three corners for a second area, at offsets (0,-100), (50,-20) and (90,-90).
        List<LatLng> corners = Arrays.asList(MapScreen.offCentre(main, 0, -100),
                MapScreen.offCentre(main, 50, -20), MapScreen.offCentre(main, 90, -90));
        for (LatLng corner : corners) {
            MapScreen.tap(main, corner);
        }

        Dialog title = saveWithTitle(main, name);
        title.findViewById(R.id.adoption_title_confirm_button).performClick();
        AppHost.settle();
        // Confirming the duplicate leaves the dialog showing, with its error text visible.
        assertTrue(title.isShowing());
        View error = title.findViewById(R.id.adoption_title_error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("You already have an area with this name.", MapScreen.text(title.getWindow().getDecorView(), R.id.adoption_title_error_text));
        ((EditText) title.findViewById(R.id.adoption_title_edit_text)).onEditorAction(EditorInfo.IME_ACTION_GO);
        AppHost.settle();
        assertTrue(title.isShowing());
        assertEquals(View.VISIBLE, error.getVisibility());

        // Cancelling the dialog and then adoption mode discards the second area. No drawn area
        // matches its three corners' screen bounds, and the server still holds one area with this
        // title.
        title.findViewById(R.id.adoption_title_cancel_button).performClick();
        main.findViewById(R.id.map_adoption_cancel_button).performClick();
        AppHost.settle();
        assertFalse(title.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.map_adoption_buttons_container).getVisibility());
        assertFalse(MapScreen.drawnAreas(main).contains(MapScreen.screenBounds(main, corners)));
        assertEquals(1, serverAreas(name).size());
    }

    /** Taps Save and types the title in the title dialog it opens; returns the dialog. */
    private static Dialog saveWithTitle(MainActivity main, String text) {
        main.findViewById(R.id.map_adoption_save_button).performClick();
        // Settles after the click so that the title dialog has opened before it is fetched.
        AppHost.settle();
        Dialog title = ShadowDialog.getLatestDialog();
        assertTrue(title.isShowing());
        ((EditText) title.findViewById(R.id.adoption_title_edit_text)).setText(text);
        return title;
    }

    /** The user's areas with the given title as the server holds them, asked for as the app asks. */
    private List<JSONObject> serverAreas(String title) throws JSONException {
        // The areas are fetched through the app's API class. Each area's description holds its
        // title, and only exact matches are kept.
        JSONArray areas = MapScreen.call(() -> new OutreachApiVolleyImpl().getUserAdoptionAreas(app))
                .getJSONArray("user_adoption_areas");
        List<JSONObject> titled = new ArrayList<>();
        for (int i = 0; i < areas.length(); i++) {
            if (areas.getJSONObject(i).getString("description").equals(title)) {
                titled.add(areas.getJSONObject(i));
            }
        }
        return titled;
    }
}
