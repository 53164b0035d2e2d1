/*
 * Records outreach activities against the stub server through the map screen and the API service,
 * then counts the server's records at the test's place with the same query the map makes. One test
 * goes through the add-activity form online, one goes offline so the form shows with no tap and
 * saves there until the network returns, and one posts a record directly with blank info entries
 * mixed in. The shared connectivity shadow lets the tests switch the default network and have
 * callbacks report it.
 */
package org.alvedex.oikosoutreach.jobs;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.ehc.impl.OutreachApiVolleyImpl;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.support.OutreachActivityInfo;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8 (record an activity: map tap, form, save; the server holds it and it comes back as a pin;
 * offline it is kept and sent once the network returns), with issue 7 item 1: after a successful
 * record, restarting the main screen does not send it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class RecordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A field so each test in this instance reaches the same ConnectivityManager shadow of its own
     * application.
     */
    private final ShadowConnectivityManager network =
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

    @Test
    public void aTappedActivityIsHeldOnceByTheServerAndComesBackAsAPin() throws JSONException {
        MainActivity main = MapScreen.signUp();
        LatLng place = MapScreen.offCentre(main, 80, 40);

        // An empty spot opens the add-activity form instead of an info window.
        MapScreen.tap(main, place);
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_add_activity_dialog).getVisibility());
        // Two type buttons are clicked; only prayer is checked afterwards, as Yes.
        main.findViewById(R.id.add_activity_type_prayer_button).performClick();
        main.findViewById(R.id.add_activity_type_evangelism_button).performClick();
        ((EditText) main.findViewById(R.id.add_activity_quantity_reached_input)).setText("4");
        ((EditText) main.findViewById(R.id.add_activity_bible_quantity_input)).setText("2");
        // Saving hides the form; the 4 and 2 typed above are what the info window shows later.
        main.findViewById(R.id.add_activity_save_button).performClick();
        AppHost.settle();

        assertEquals(View.GONE, main.findViewById(R.id.map_add_activity_dialog).getVisibility());
        // The same place now holds the new pin, so the tap opens its info window and not the form.
        MapScreen.tap(main, place);
        View map = MapScreen.view(main);
        assertEquals("Yes", MapScreen.text(map, R.id.map_info_window_prayer_value));
        assertEquals("Home visit", MapScreen.text(map, R.id.map_info_window_location_value));
        assertEquals("4", MapScreen.text(map, R.id.map_info_window_quantity_reached_value));
        assertEquals("2", MapScreen.text(map, R.id.map_info_window_materials_distributed_value));
        // The main screen starts again, and the OS reports the network to it.
        AppHost.launch(new Intent(app, MainActivity.class));
        // The network report after the restart is the moment a record still held would be sent; a
        // count of 1 shows the earlier save was sent once.
        network.setNetworkCallbacksEnabled(true);
        network.setDefaultNetworkActive(true);
        AppHost.settle();
        assertEquals(1, serverRecordsAt(place));
    }

    @Test
    public void offlineAnActivityIsKeptAndSentOnceTheNetworkReturns() throws JSONException {
        // The device's last fix is set to the test place, and the offline record is later found
        // there, so the form placed it at the device's position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = MapScreen.signUp();
        LatLng place = MapScreen.offCentre(main, -70, 130);
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(place.latitude);
        device.setLongitude(place.longitude);
        device.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);

        network.setNetworkCallbacksEnabled(true);
        // Going offline with callbacks on is what brings up the form here.
        network.setDefaultNetworkActive(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_add_activity_dialog).getVisibility());
        main.findViewById(R.id.add_activity_type_prayer_button).performClick();
        // Only prayer is chosen and no counts are typed; that much is enough to save.
        main.findViewById(R.id.add_activity_save_button).performClick();
        AppHost.settle();
        // The saved-offline notice shows instead of the form closing, so nothing has reached the
        // server yet.
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_activity_offline_activity_saved_textview).getVisibility());

        // No looper idling here: settling alone must deliver the held record, and exactly one copy
        // of it.
        network.setDefaultNetworkActive(true);
        AppHost.settle();
        assertEquals(1, serverRecordsAt(place));
    }

    @Test
    public void entriesWithoutControlDataAreLeftOutOfTheSentArrays() throws JSONException {
        MainActivity main = MapScreen.signUp();
        LatLng place = MapScreen.offCentre(main, 40, -90);
        // Both lists mix real entries with OutreachActivityInfo built on a null first value; the
        // record must still be accepted and stored once with those left out.
        OutreachRecord record = MapScreen.record(main, place, new Date(),
                Arrays.asList(MapScreen.info(1, 1), new OutreachActivityInfo(null, 0), MapScreen.info(3, 1)),
                Arrays.asList(MapScreen.info(1, 1), new OutreachActivityInfo(null, 2)));

        ApiIntentService.startActionAddOutreachRecord(app, record);
        AppHost.settle();
        assertEquals(1, serverRecordsAt(place));
    }

    /** How many records the server holds at the place, asked for as the map asks. */
    private int serverRecordsAt(LatLng place) throws JSONException {
        // Each test records at its own offsets, so the count at one place stays at what that test
        // sent; the count is the length of the reply's outreach_records array.
        return MapScreen.call(() -> new OutreachApiVolleyImpl().getOutreachRecords(app, 0L,
                place.latitude, place.longitude, 0.001)).getJSONArray("outreach_records").length();
    }
}
