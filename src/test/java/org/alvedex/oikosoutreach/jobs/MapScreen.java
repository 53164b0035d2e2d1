package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.SignedIn;
import org.alvedex.oikosoutreach.support.OutreachActivityInfo;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.ui.fragments.OikosMapFragment;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the map screen: the map of its map fragment, taps on the map as a finger makes
 * them, the areas the map draws, records of the user's group as the add-activity form makes them,
 * and calls of the app's API made off the main thread.
 */
final class MapScreen {

    private MapScreen() {
    }

    /** A new user on the map screen, once the app has joined them to the default group. */
    static MainActivity signUp() {
        MainActivity main = (MainActivity) SignedIn.signUp(SignedIn.newEmail(), "secret123");
        assertTrue(AppHost.waitFor(() -> main.getSelectedOutreach() != null));
        return main;
    }

    /** Chooses "Adopt an area" in the drawer. */
    static void enterAdoptionMode(Activity main) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_adopt_area, 0);
        AppHost.settle();
    }

    /** The view that holds the map and its info window. */
    static View view(Activity main) {
        return mapFragment(main).getView();
    }

    static GoogleMap map(Activity main) {
        GoogleMap[] map = new GoogleMap[1];
        mapFragment(main).getMapAsync(ready -> map[0] = ready);
        assertTrue(AppHost.waitFor(() -> map[0] != null));
        return map[0];
    }

    /** Taps the map where it shows the given place, and lets the app settle. */
    static void tap(Activity main, LatLng place) {
        Point point = map(main).getProjection().toScreenLocation(place);
        View view = view(main);
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        AppHost.settle();
    }

    /** The place shown the given pixels right of and below the centre of the map. */
    static LatLng offCentre(Activity main, int right, int down) {
        View view = view(main);
        return map(main).getProjection().fromScreenLocation(
                new Point(view.getWidth() / 2 + right, view.getHeight() / 2 + down));
    }

    /** Screen bounds of each area the map draws now. */
    static Set<RectF> drawnAreas(Activity main) {
        View view = view(main);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        Set<RectF> areas = new HashSet<>();
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            RectF bounds = new RectF();
            drawn.getDrawnPath(i).computeBounds(bounds, true);
            areas.add(bounds);
        }
        return areas;
    }

    /** Screen bounds the given area has on the map now. */
    static RectF screenBounds(Activity main, List<LatLng> area) {
        RectF bounds = null;
        for (LatLng corner : area) {
            Point point = map(main).getProjection().toScreenLocation(corner);
            if (bounds == null) {
                bounds = new RectF(point.x, point.y, point.x, point.y);
            } else {
                bounds.union(point.x, point.y);
            }
        }
        return bounds;
    }

    /** The text a view inside the given one shows. */
    static String text(View in, int id) {
        TextView view = in.findViewById(id);
        assertNotNull("Nothing shows " + in.getResources().getResourceEntryName(id), view);
        return view.getText().toString();
    }

    /** Runs a call of the app's API off the main thread, as the app does, while the app runs. */
    static JSONObject call(Supplier<JSONObject> apiCall) {
        JSONObject[] response = new JSONObject[1];
        new Thread(() -> response[0] = apiCall.get()).start();
        assertTrue(AppHost.waitFor(() -> response[0] != null));
        return response[0];
    }

    private static SupportMapFragment mapFragment(Activity main) {
        OikosMapFragment shown = (OikosMapFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("map_content_fragment_tag");
        return (SupportMapFragment) shown.getChildFragmentManager().findFragmentById(R.id.map);
    }

    /** A record of the user's group, as the add-activity form makes it. */
    static OutreachRecord record(MainActivity main, LatLng place, Date time, List<OutreachActivityInfo> activities,
                                List<OutreachActivityInfo> materials) {
        OutreachRecord record = new OutreachRecord();
        record.setOutreachId(main.getSelectedOutreach().getOutreachId());
        record.setLocation(place);
        record.setTimeCreated(time);
        record.setOutreachActivityInfoList(activities);
        record.setOutreachMaterialInfoList(materials);
        return record;
    }

    /** An activity or material of the server's control data (stubs/server/data.json) by its id. */
    static OutreachActivityInfo info(long typeId, int quantity) {
        OutreachRecordControlData type = new OutreachRecordControlData();
        type.setIdForType(typeId);
        return new OutreachActivityInfo(type, quantity);
    }
}
