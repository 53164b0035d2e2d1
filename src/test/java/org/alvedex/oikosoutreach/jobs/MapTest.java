/*
 * Drives the signed-up main screen under Robolectric with RunEnqueuedWork as a shadow. Each test
 * first seeds the stub server through ApiIntentService calls, or seeds shadowed system services,
 * then clicks the map's buttons and checks the camera, the drawn areas, the info window or the
 * dialogs that follow. Steps call AppHost.settle or AppHost.waitFor before asserting, because
 * results come after queued work and not at the click. The last test reads the map fragment's
 * private timer field by reflection to see when it is set and cleared as the network goes down and
 * up.
 */
package org.alvedex.oikosoutreach.jobs;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.ui.fragments.OikosMapFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7 (map: the server's pins and areas around the camera, a pin's info window), 17 (search,
 * and issue 7 item 3: a search near the current pins shows them again), 18 (my location) and 19
 * (help) on the map screen, and the offline timer, which runs only while the map shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class MapTest {

    /**
     * JUnit makes a new instance for each test, so each test reads the application Robolectric
     * built for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serverPinsAndAreasAroundTheCameraAreDrawnAndAPinTapShowsItsValues() {
        MainActivity main = MapScreen.signUp();
        LatLng pin = MapScreen.offCentre(main, 40, -80);
        // A fixed time of day is used so the expected title can be formatted with the same
        // DateFormat; a LONG date instance shows no time, so only the day is compared.
        Date time = new GregorianCalendar(2024, Calendar.MARCH, 5, 10, 0).getTime();
        // The first list's entry (1, 7) is what the window later shows as quantity reached 7, and
        // its entry with id 3 is what makes prayer read Yes, as the next test shows with that
        // entry alone; the second list's counts 2 and 3 add up to the 5 materials expected.
        ApiIntentService.startActionAddOutreachRecord(app, MapScreen.record(main, pin, time,
                Arrays.asList(MapScreen.info(1, 7), MapScreen.info(3, 1)), Arrays.asList(MapScreen.info(1, 2), MapScreen.info(2, 3))));
        // Three corners, the fewest a polygon needs; the assertion converts these same points to
        // screen bounds, so this list must stay the one passed to savePolygonPoints.
        List<LatLng> corners = Arrays.asList(MapScreen.offCentre(main, -100, 50),
                MapScreen.offCentre(main, -20, 60), MapScreen.offCentre(main, -60, 120));
        UserAdoptionArea area = new UserAdoptionArea();
        area.savePolygonPoints(corners);
        // The nanoTime suffix gives each run's area a title of its own.
        area.setTitle("Park " + System.nanoTime());
        area.setUserAdoptionTypeId(1L);
        area.setOwnerUserId(main.getCurrentUser().getUserId());
        ApiIntentService.startActionSetUserAdoptionArea(app, area);
        AppHost.settle();

        // Pin and area were stored after the map opened, so the test asks the map to reload around
        // its camera before looking for them.
        main.findViewById(R.id.map_nav_refresh_button).performClick();

        // The area is matched by the screen bounds of its drawn shape, and waitFor is used because
        // the drawing follows the server's reply.
        assertTrue(AppHost.waitFor(() -> MapScreen.drawnAreas(main).contains(MapScreen.screenBounds(main, corners))));
        // Tapping the pin's own position opens its info window, whose fields are read from the map
        // view below.
        MapScreen.tap(main, pin);
        View map = MapScreen.view(main);
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(time), MapScreen.text(map, R.id.map_info_window_title));
        assertEquals("Home visit", MapScreen.text(map, R.id.map_info_window_location_value));
        assertEquals("7", MapScreen.text(map, R.id.map_info_window_quantity_reached_value));
        assertEquals("Yes", MapScreen.text(map, R.id.map_info_window_prayer_value));
        assertEquals("5", MapScreen.text(map, R.id.map_info_window_materials_distributed_value));
    }

    @Test
    public void aChosenPlaceMovesTheMapThereAndShowsThePinsAroundIt() {
        MainActivity main = MapScreen.signUp();
        LatLng pin = MapScreen.offCentre(main, -90, -120);
        ApiIntentService.startActionAddOutreachRecord(app, MapScreen.record(main, pin, new Date(),
                Collections.singletonList(MapScreen.info(3, 1)), Collections.emptyList()));
        AppHost.settle();
        // Refreshing and settling before the search makes the pin one of the current pins when the
        // camera moves away.
        main.findViewById(R.id.map_nav_refresh_button).performClick();
        AppHost.settle();
        LatLng place = MapScreen.offCentre(main, -80, -110);

        // Robolectric records the autocomplete request instead of opening it; receiveResult then
        // plays back a chosen place as if the user had picked it.
        main.findViewById(R.id.map_nav_search_button).performClick();
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PlaceAutocomplete.ACTION_SEARCH_PLACE, search.intent.getAction());
        // The reply carries only the place's name and coordinates.
        shadowOf(main).receiveResult(search.intent, MainActivity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Corner")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, place.latitude)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, place.longitude));
        AppHost.settle();

        CameraPosition camera = MapScreen.map(main).getCameraPosition();
        // Coordinates are compared within 1e-9 degrees; zoom is exact, 18 for a searched place
        // against 17 for my location.
        assertEquals(place.latitude, camera.target.latitude, 1e-9);
        assertEquals(place.longitude, camera.target.longitude, 1e-9);
        assertEquals(18f, camera.zoom, 0f);
        // The pin still answers a tap after the camera moved, which shows it was drawn around the
        // new place.
        MapScreen.tap(main, pin);
        assertEquals("Yes", MapScreen.text(MapScreen.view(main), R.id.map_info_window_prayer_value));
    }

    @Test
    public void theDevicesLastLocationMovesTheMapThere() {
        // Granted before signing up, so the permission already holds when the location button is
        // clicked.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = MapScreen.signUp();
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(39.7901);
        device.setLongitude(-89.6502);
        device.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and given a last known location so the shadow LocationManager
        // returns this fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);

        main.findViewById(R.id.map_nav_location_button).performClick();
        AppHost.settle();

        CameraPosition camera = MapScreen.map(main).getCameraPosition();
        assertEquals(39.7901, camera.target.latitude, 1e-9);
        assertEquals(-89.6502, camera.target.longitude, 1e-9);
        assertEquals(17f, camera.zoom, 0f);
    }

    @Test
    public void helpShowsTheMapHelpAndEnteringAdoptionModeTheAdoptionHelp() {
        MainActivity main = MapScreen.signUp();

        // The help button picks its dialog by mode: outside adoption mode it is the map help.
        main.findViewById(R.id.help_button).performClick();
        AppHost.settle();
        // getLatestDialog gives the most recently shown dialog, so each check must follow its own
        // click.
        Dialog mapHelp = ShadowDialog.getLatestDialog();
        assertTrue(mapHelp.isShowing());
        assertEquals("Map help", MapScreen.text(mapHelp.getWindow().getDecorView(), R.id.dialog_title));
        mapHelp.findViewById(R.id.dialog_close_button).performClick();
        AppHost.settle();
        assertFalse(mapHelp.isShowing());

        // Entering adoption mode shows its help with no help click.
        MapScreen.enterAdoptionMode(main);
        Dialog adoptionHelp = ShadowDialog.getLatestDialog();
        assertTrue(adoptionHelp.isShowing());
        View help = adoptionHelp.getWindow().getDecorView();
        assertEquals("Adopt an area", MapScreen.text(help, R.id.dialog_title));
        // This dialog closes through its continue button, not the close button the map help uses.
        adoptionHelp.findViewById(R.id.map_adoption_help_dialog_continue_button).performClick();
        AppHost.settle();
        assertFalse(adoptionHelp.isShowing());
    }

    @Test
    public void theOfflineTimerRunsOnlyWhileTheMapShows() throws ReflectiveOperationException {
        MainActivity main = MapScreen.signUp();
        OikosMapFragment map = (OikosMapFragment) MainScreen.shown(main);
        // The timer field is private, so it is read by reflection; null means no timer is set.
        Field timer = OikosMapFragment.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // Offline while About shows: the map behind it starts no timer, and starts it once back.
        MainScreen.choose(main, R.id.nav_about);
        // Callbacks are enabled before the default network goes inactive, so the change is
        // reported through them.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkCallbacksEnabled(true);
        network.setDefaultNetworkActive(false);
        // Advances the main looper's clock by a second so work posted with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
        // Still null while About covers the map, even though the network is down.
        assertNull(timer.get(map));

        // Back returns from About to the map; the network is still down, so the timer must now be
        // set.
        main.onBackPressed();
        AppHost.settle();
        assertNotNull(timer.get(map));
        network.setDefaultNetworkActive(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
        // Once the network is active again the field goes back to null.
        assertNull(timer.get(map));
    }
}
