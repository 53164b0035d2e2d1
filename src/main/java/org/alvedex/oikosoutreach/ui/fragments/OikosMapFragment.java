/*
 * Shows a Google map of outreach records and adoption areas fetched around the camera center, and
 * lets the user record an outreach activity at a tapped point or, when offline, at the device's
 * last known location. Camera-idle events decide whether to request pins. A request goes out
 * through ApiIntentService, and its JSON reply comes back as a local broadcast that is parsed into
 * markers and polygons. The fields forceLoad, zoomedTooFarOut, mLastQueryLatLng and
 * mLastQueryRadius carry the loading state from one camera event to the next. In adoption mode,
 * map taps instead add vertices to a draft polygon that can be undone, saved through MainActivity
 * or cancelled. Receivers live from onCreate to onDestroy, while the map is nulled in
 * onDestroyView.
 */
package org.alvedex.oikosoutreach.ui.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.compat.GeoDataClient;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.Places;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionType;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.support.AdoptionPolygon;
import org.alvedex.oikosoutreach.support.LocationMarker;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.alvedex.oikosoutreach.support.OutreachRecordInfoWindow;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.ui.customviews.AddActivityFormView;
import org.alvedex.oikosoutreach.ui.viewmodels.OutreachRecordControlDataViewModel;
import org.alvedex.oikosoutreach.ui.viewmodels.UserAdoptionTypeViewModel;
import org.alvedex.oikosoutreach.ui.viewmodels.UserWithOutreachesViewModel;
import org.alvedex.oikosoutreach.util.DateConversionUtil;
import org.alvedex.oikosoutreach.util.ImageUtil;
import org.alvedex.oikosoutreach.util.JsonConversionUtil;
import org.alvedex.oikosoutreach.util.NetworkUtil;
import org.alvedex.oikosoutreach.util.PermissionsUtils;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself as the map's camera-idle, marker-click and info-window-click listener
 * in onMapReady, and it receives the map through getMapAsync, which is called from onCreateView.
 */
public class OikosMapFragment extends OikosFragment implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {
    private static final String LOG_TAG = "org.alvedex.oikosoutreach.ui.fragments.OikosMapFragment";

    private final String KEY_ZOOM = "key_zoom";
    private final String KEY_LATITUDE = "key_latitude";
    private final String KEY_LONGITUDE = "key_longitude";
    /**
     * Request code sent with the fine-location permission request in enableMyLocation.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Shared by the draft polygon and the polygons loaded from the server, through
     * getDefaultPolygonOptions.
     */
    private final float polygonStrokeWidth = 5f;
    /**
     * Colors are ARGB ints: the stroke is opaque gray, and the fill's 0x66 alpha (102 of 255,
     * about 40%) lets the map show through.
     */
    private final int polygonStrokeColor = 0xff4a4a4a;
    private final int polygonFillColor = 0x66969696;

    /**
     * Zoom used when a search result is shown; DEFAULT_ZOOM is used when jumping to the device
     * location.
     */
    private final Float DEFAULT_SEARCH_ZOOM = 18f;
    private final Float DEFAULT_ZOOM = 17f;

    /**
     * Filled by the UserWithOutreaches observer; both save paths, placeLocationMarker and
     * getAdoptionTitle dereference it, so they need a user to have been delivered first.
     */
    private User mCurrentUser;

    /**
     * Null until onMapReady runs and again after onDestroyView; helpers such as clearMap,
     * moveToLocation and placeLocationMarker check it before drawing.
     */
    private GoogleMap mMap;
    private boolean mPermissionGranted = false;
    private boolean mLocationEnabled = false;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private GeoDataClient mGeoDataClient;

    /**
     * Camera target as of the last idle event, persisted in onStop and restored in onCreate.
     */
    private LatLng mLastLocation;
    /**
     * The single temporary pin at the tapped point while the add-activity form is open.
     */
    private Marker mTempMarker;

    private ProgressBar mMapRefreshProgressBar;

    private View mAddActivityDialog;
    private AddActivityFormView mAddActivityFormView;
    private View mCloseButton;

    /**
     * Center and radius of the last pin request; isAcceptableDistanceFromLastRequestForClearMap
     * compares new camera centers against this circle.
     */
    private LatLng mLastQueryLatLng;
    private Double mLastQueryRadius;

    /**
     * Starts true so the first load happens regardless of the last query circle; loadMarkers
     * resets it on every call.
     */
    private boolean forceLoad = true;
    /**
     * Tracks whether the last camera idle was beyond the maximum loading radius, so the switch
     * back to zoomed-in can force a load.
     */
    private boolean zoomedTooFarOut = true;
    /**
     * Once the user taps the zoom-in message, onCameraIdle stops showing it for the rest of this
     * fragment instance.
     */
    private boolean userDismissedZoomInMessage = false;
    private View mZoomInMessage;

    private boolean offlineMode = false;

    /**
     * Boxed so onMapReady can tell that onCreate never set it, which happens when onCreate had no
     * context.
     */
    private Float mCurrentZoom;

    /**
     * Offline location poller; at most one runs, because startMonitoringOfflineLocation cancels
     * any existing timer first.
     */
    private Timer timer;

    //Adoption mode
    private boolean mAdoptionMode = false;
    private Button mSaveButton;
    private Polygon newPolygon;
    private View mAdoptionButtonsContainer;
    /**
     * One map marker per vertex of the draft polygon, in tap order; undo and save both read vertex
     * positions from these markers.
     */
    private List<Marker> polygonMarkerList = new ArrayList<>();
    /**
     * Accumulates the draft polygon's points; it is rebuilt from polygonMarkerList on undo,
     * because points cannot be removed from it.
     */
    private PolygonOptions newPolygonOptions;
    /**
     * The adoption type whose code is "POLYGON", needed by getAdoptionTitle to build a new area.
     */
    private UserAdoptionType polygonUserAdoptionType;
    /**
     * Control data handed to the JSON conversion so parsed records can be matched to their
     * options.
     */
    private List<OutreachRecordControlData> outreachRecordControlDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered before any view exists and are removed only in onDestroy, so
        // they stay registered while the view is destroyed and recreated.
        registerForBroadcasts();
        // Observers use the fragment itself as lifecycle owner, so they outlive view recreation
        // just like the receivers.
        initViewModels();

        // Adoption mode survives fragment recreation through shared preferences; onDestroyView
        // writes false back.
        mAdoptionMode = SharedPreferencesUtil.isInAdoptionMode(getContext());

        Context context = getContext();
        if (context != null) {
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
            mGeoDataClient = Places.getGeoDataClient(getContext());
            mLastLocation = SharedPreferencesUtil.getLastLocation(context);
            // A zero latitude or a zero longitude counts as no saved location. For example, a
            // saved (0, 12.5) also falls back to the remote-config starting point.
            if (mLastLocation.latitude == 0 || mLastLocation.longitude == 0) {
                mLastLocation = mOikosRemoteConfig.getMapValues().getStartingLatLng();
            }
            mCurrentZoom = SharedPreferencesUtil.getLastZoomLevel(context);
            // A stored zoom of 0 counts as unset and is replaced by the remote-config starting
            // zoom.
            if (mCurrentZoom == 0) {
                mCurrentZoom = mOikosRemoteConfig.getMapValues().getStartingZoom();
            }
        }
        // Each creation in adoption mode asks MainActivity to show the help dialog again.
        if (mAdoptionMode) {
            showAdoptionHelpDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        // The map fragment is declared in the layout and found through the child fragment manager;
        // getMapAsync later calls onMapReady on this fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        mMapRefreshProgressBar = rootView.findViewById(R.id.map_refresh_progress_bar);
        mAddActivityDialog = rootView.findViewById(R.id.map_add_activity_dialog);
        mAddActivityFormView = rootView.findViewById(R.id.map_add_activity_form);

        mZoomInMessage = rootView.findViewById(R.id.map_zoom_in_message);
        mZoomInMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userDismissedZoomInMessage = true;
                mZoomInMessage.setVisibility(View.GONE);
            }
        });

        // Handle closing the dialog.
        mCloseButton = mAddActivityFormView.findViewById(R.id.dialog_close_button);
        // Hiding the dialog also resets the form through showAddActivityDialog, so a closed draft
        // is discarded.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTempPin();
                showAddActivityDialog(false);
            }
        });

        // Handle "Save" button clicks. Saves directly when online, otherwise
        // uses the device's last known location.
        mAddActivityFormView.findViewById(R.id.add_activity_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check is Online
                boolean online = NetworkUtil.hasInternetConnection(getContext());
                // Online, the record is sent, the pin and dialog are cleared, and reloadMap
                // redraws the map from a fresh request. Offline, the form stays open, and the
                // offline handler resets it after queuing a record.
                if (online) {
                    handleSaveOutreachActivityOnline();
                    clearTempPin();
                    showAddActivityDialog(false);
                    reloadMap();
                } else {
                    handleSaveOutreachActivityOffline();
                }
            }
        });

        mAddActivityDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume clicks so they don't reach the views behind the dialog
            }
        });

        initMapNavButtons(rootView);

        //Handles the offline state
        boolean online = NetworkUtil.hasInternetConnection(getContext());
        // Offline, the form is shown at once and cannot be dismissed, because
        // updateViewsForNetworkStatus hides its close button during onResume.
        if (online) {
            mAddActivityDialog.setVisibility(View.GONE);
        } else {
            mAddActivityDialog.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * reloadMap does nothing until the map is ready. updateViewsForNetworkStatus reloads the map
     * when online, and starts the offline timer that onPause stops when offline.
     */
    @Override
    public void onResume() {
        super.onResume();
        enableMyLocation();
        // Offline, reloadMap clears the drawn pins, and loadMarkers only shows the no-internet
        // toast because no request can be made.
        if (!NetworkUtil.hasInternetConnection(getContext())) {
            reloadMap();
        }
        updateViewsForNetworkStatus();
    }

    @Override
    public void onPause() {
        // Stops location polling so the timer does not keep running while the fragment is paused;
        // onResume may start it again.
        stopMonitoringOfflineLocation();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Saved so the next onCreate can restore the camera instead of using the remote-config
        // start.
        if (mLastLocation != null) {
            SharedPreferencesUtil.saveLastLocation(getContext(), mLastLocation);
        }
        if (mCurrentZoom != null) {
            SharedPreferencesUtil.saveLastZoomLevel(getContext(), mCurrentZoom);
        }
        // Removes every marker and polygon from the map, so pins are fetched again after the
        // fragment returns.
        clearMap();
        super.onStop();
    }


    /**
     * Ends adoption mode but leaves the drawn polygon on the map, unlike the cancel button, which
     * removes it.
     */
    public void handleAdoptionSaved() {
        closeAdoptionMode(true);
    }

    /**
     * The map is cleared, so the onCameraIdle after the animation is forced to load pins even
     * when the new center lies inside the last query circle.
     */
    public void handleSearchResult(Place place) {
        clearMap();
        forceLoad = true;
        // Search results always use zoom 18, whatever the user's zoom was, and this value is saved
        // as the current zoom.
        mCurrentZoom = DEFAULT_SEARCH_ZOOM;
        animateToLocation(place.getLatLng(), mCurrentZoom);
    }


    @Override
    public void onCameraIdle() {
        if (mMap != null) {
            CameraPosition currentPosition = mMap.getCameraPosition();
            mCurrentZoom = currentPosition.zoom;
            mLastLocation = currentPosition.target;

            // The center-to-corner distance serves as the radius needed to cover the visible area.
            // For example, with a maximum loading radius of 2 km, a 3 km corner distance clears
            // the map and shows the zoom-in message, and zooming in until it is 1.5 km forces a
            // load.
            double distanceToCorner = getDistanceToMapCornerInKilometers(mLastLocation);
            double radiusEdge = mOikosRemoteConfig.getMapValues().getMaxPinLoadingRadius();
            if (distanceToCorner > radiusEdge) {
                zoomedTooFarOut = true;
                clearMap();
                if (!userDismissedZoomInMessage) {
                    mZoomInMessage.setVisibility(View.VISIBLE);
                }

            } else {
                //We just went from zoomed too far to zoomed in enough
                if (zoomedTooFarOut) {
                    // Leaving the too-far state forces a load even if the center is still inside
                    // the last query circle, because the map was cleared while zoomed out.
                    forceLoad = true;
                }
                zoomedTooFarOut = false;
                mZoomInMessage.setVisibility(View.GONE);
            }

            //Also load if the center point moved farther than the last query radius
            boolean shouldLoadMarkers = forceLoad || isAcceptableDistanceFromLastRequestForClearMap(mMap.getCameraPosition().target);

            if (shouldLoadMarkers) {
                boolean loaded = loadMarkers(mLastLocation);
                // True only when a request was actually sent, which means the view is within the
                // loading radius.
                if (loaded) {
                    mZoomInMessage.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping the info window just closes it.
        marker.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // handleViewMarker always returns true, which tells the map that the click was handled, so
        // its default marker-click behavior does not run.
        return handleViewMarker(marker);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        Context context = getContext();

        if (context != null) {
            // Applies the map style JSON from the raw resource; it is skipped if the fragment has
            // no context.
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json));
        }

        mMap.setOnCameraIdleListener(this);
        mMap.setOnMarkerClickListener(OikosMapFragment.this);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // In adoption mode each tap adds a vertex marker and point, then redraws the draft
                // polygon and re-evaluates whether Save is enabled.
                if (mAdoptionMode) {
                    MarkerOptions mo = new MarkerOptions().position(point);
                    Marker marker = mMap.addMarker(mo);
                    polygonMarkerList.add(marker);

                    if (newPolygonOptions == null) {
                        newPolygonOptions = getDefaultPolygonOptions();
                    }
                    newPolygonOptions.add(point);
                    createPolygon(newPolygonOptions);

                    updateAdoptionViewsState();

                } else {
                    // Outside adoption mode, taps only open the form at or above the remote-config
                    // minimum zoom. They drop the temporary pin, center on it and hand the point
                    // to the form as its coordinates.
                    if (mCurrentZoom >= (mOikosRemoteConfig.getMapValues().getMinZoomLevelForTouch())) {
                        dropPin(point);
                        animateToLocation(point, mCurrentZoom);
                        mAddActivityFormView.setSelectedCoordinates(point);
                        showAddActivityDialog(true);
                    } else {
                        Toast.makeText(getContext(), mOikosRemoteConfig.getMapValues().getAlertStrings().getZoomInForTouch(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        mMap.setOnInfoWindowClickListener(this);
        // Called again now that the map exists, because the call in onResume cannot enable the
        // location layer while mMap is null.
        enableMyLocation();
        // Covers the case where onCreate had no context and left the location or zoom unset.
        if (mLastLocation == null) {
            mLastLocation = mOikosRemoteConfig.getMapValues().getStartingLatLng();
        }
        if (mCurrentZoom == null) {
            mCurrentZoom = mOikosRemoteConfig.getMapValues().getStartingZoom();
        }
        // Jumps without animation to the restored camera, so reloadMap below queries around that
        // point.
        moveToLocation(mLastLocation, mCurrentZoom);
        // forceLoad is still true here, so this first load clears the map and sends a request.
        reloadMap();
    }

    private void handleOutreachControlDataUpdated(List<OutreachRecordControlData> outreachRecordControlData) {
        this.outreachRecordControlDataList = outreachRecordControlData;
    }

    /**
     * The first type with code "POLYGON" wins. If the list has none, the previous value, possibly
     * null, is kept, and getAdoptionTitle then does nothing.
     */
    private void handleUserAdoptionTypesUpdated(List<UserAdoptionType> updatedUserAdoptionTypes) {
        for (UserAdoptionType at : updatedUserAdoptionTypes) {
            if (at.getUserAdoptionTypeCode().equals("POLYGON")) {
                polygonUserAdoptionType = at;
                break;
            }
        }
    }

    private void handleUserWithOutreachesUpdated(UserWithOutreaches userWithOutreaches) {
        // A null update is ignored and the previous user is kept.
        if (userWithOutreaches != null) {
            mCurrentUser = userWithOutreaches.getUser();
        }
    }

    private void handleOutreachControlDataActivityOptionsUpdated(List<OutreachRecordControlData> outreachActivityTypeOptions) {
        // Values that arrive while the form view does not exist are dropped rather than stored.
        if (mAddActivityFormView != null) {
            mAddActivityFormView.setActivityOutreachRecordControlData(outreachActivityTypeOptions);
        }
    }

    private void handleOutreachControlDataMaterialOptionsUpdated(List<OutreachRecordControlData> outreachMaterialTypeOptions) {
        if (mAddActivityFormView != null) {
            mAddActivityFormView.setMaterialOutreachRecordControlData(outreachMaterialTypeOptions);
        }
    }

    private void handleSaveOutreachActivityOffline() {
        // Requires the map and its my-location layer to be enabled; otherwise the Save tap does
        // nothing. The last location arrives asynchronously. A null location saves nothing and
        // shows no message, and only a failed task shows a toast.
        if (mMap != null && mMap.isMyLocationEnabled()) {
            try {
                // Get last device location
                Task locationResult = mFusedLocationProviderClient.getLastLocation();
                locationResult.addOnCompleteListener(getActivity(), new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            // Save the record at the current device location
                            Location location = (Location) task.getResult();
                            if (location != null) {

                                OutreachRecord outreachRecord = mAddActivityFormView.getOutreachRecordFromInput();
                                // The record is stamped with the current time and the user's
                                // selected outreach, and its location is overwritten with the
                                // device location rather than the form's coordinates.
                                outreachRecord.setTimeCreated(new Date());
                                outreachRecord.setOutreachId(mCurrentUser.getSelectedOutreachId());
                                outreachRecord.setLocation(location.getLatitude(), location.getLongitude());

                                ApiIntentService.startActionAddOutreachRecord(getContext(), outreachRecord);

                                mAddActivityFormView.showActivitySaved();
                                mAddActivityFormView.resetForm();
                            }

                        } else {
                            Toast.makeText(getContext(), "Location services not available", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (SecurityException e) {
                // Thrown if the location permission is missing when the last location is
                // requested.
                Log.e(LOG_TAG, "Don't have permission to get user's location", e);
            }
        }
    }

    private void handleSaveOutreachActivityOnline() {
        // Unlike the offline path, no location is set here; the form received the tapped point
        // through setSelectedCoordinates in onMapClick.
        OutreachRecord outreachRecord = mAddActivityFormView.getOutreachRecordFromInput();
        outreachRecord.setTimeCreated(new Date());
        outreachRecord.setOutreachId(mCurrentUser.getSelectedOutreachId());
        ApiIntentService.startActionAddOutreachRecord(getContext(), outreachRecord);
    }

    private void createPolygon(PolygonOptions polygonOptions) {
        // A polygon object is built from a snapshot of its options, so each change removes the old
        // shape and adds a new one. One point or none draws nothing: the first tap shows only its
        // marker, and the second tap draws a two-point outline.
        if (polygonOptions.getPoints().size() > 1) {
            if (newPolygon != null) {
                newPolygon.remove();
            }
            newPolygon = mMap.addPolygon(polygonOptions);
        } else {
            if (newPolygon != null) {
                newPolygon.remove();
                newPolygon = null;
            }
        }
    }

    private void removeLastAdoptionPolygonPoint() {
        if (polygonMarkerList.size() > 0) {
            // Removes the last vertex from both the list and the map, then rebuilds the options
            // from the remaining markers. For example, four vertices become three and are redrawn,
            // and undoing the last vertex leaves no polygon. With no vertices, only the Save state
            // is refreshed.
            polygonMarkerList.remove(polygonMarkerList.size() - 1).remove();

            newPolygonOptions = getDefaultPolygonOptions();
            List<LatLng> points = new ArrayList<>();
            for (Marker marker : polygonMarkerList) {
                points.add(marker.getPosition());
            }
            newPolygonOptions.addAll(points);

            createPolygon(newPolygonOptions);
        }
        updateAdoptionViewsState();
    }

    private PolygonOptions getDefaultPolygonOptions() {
        // Returns a fresh instance each call, so the draft and every loaded polygon get their own
        // point lists.
        return new PolygonOptions()
                .strokeWidth(polygonStrokeWidth)
                .strokeColor(polygonStrokeColor)
                .fillColor(polygonFillColor);
    }

    private void showAdoptionHelpDialog() {
        MainActivity mainActivity = this.getMainActivity();
        if (mainActivity != null) {
            mainActivity.showAdoptionHelpDialog();
        }
    }

    //Calls the API for outreach, returns whether or not the API call actually happened
    private boolean loadMarkers(LatLng centerPoint) {
        // The force flag is read and cleared before anything else, so every call uses it up, even
        // one that ends up making no request.
        boolean forced = forceLoad;
        forceLoad = false;
        boolean online = NetworkUtil.hasInternetConnection(getContext());
        if (online) {
            Double requestRadius = getDistanceToMapCornerInKilometers(centerPoint);

            // A strict less-than: at exactly the maximum radius, onCameraIdle shows no zoom-in
            // message, and this check still sends no request.
            if (requestRadius < mOikosRemoteConfig.getMapValues().getMaxPinLoadingRadius()) {
                //Clear the map if the load is forced or the center moved beyond the last query radius
                boolean shouldClear = forced || isAcceptableDistanceFromLastRequestForClearMap(centerPoint);

                if (shouldClear) {
                    clearMap();
                }

                // The query circle is recorded before the request is sent, so camera events during
                // the request compare against the new circle.
                mLastQueryRadius = requestRadius;
                mLastQueryLatLng = new LatLng(centerPoint.latitude, centerPoint.longitude);

                // Hidden again by the records-retrieved, error and reverse-geocode receivers.
                showMapLoadProgress(true);
                // Passes no outreach id, only the center and the center-to-corner radius in
                // kilometers.
                sendGetOutreachRecords(null, centerPoint.latitude, centerPoint.longitude, requestRadius);

                return true;
            }
        } else {
            try {
                // Any exception while showing the toast is logged instead of thrown.
                Toast.makeText(getContext(), mOikosRemoteConfig.getErrorMessages().getInternetConnection(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e(LOG_TAG, "The no internet map refresh Toast message crashed", e);
            }
        }

        return false;
    }

    private void parseResponseFromServer(JSONObject jsonObject) throws JSONException {
        try {
            // Records are parsed against the control data from the view model, then drawn as
            // markers before the adoption polygons are parsed. A later parse failure therefore
            // leaves the markers on the map.
            List<OutreachRecord> outreachRecordList = JsonConversionUtil.convertJsonToOutreachRecordList(getActivity().getApplication(), jsonObject, outreachRecordControlDataList);
            List<LocationMarker> locationMarkers = convertOutreachRecordsToLocationMarkers(outreachRecordList);
            placeMarkers(locationMarkers);

            List<AdoptionPolygon> adoptionPolygons = JsonConversionUtil.convertJsonToAdoptionPolygonList(getActivity().getApplication(), jsonObject);
            placeUserAdoptionAreas(adoptionPolygons);

        } catch (ParseException e) {
            // ParseException is handled here with a generic toast; a JSONException propagates to
            // handleGetOutreachRecordsResponse, which logs it.
            Log.e(LOG_TAG, "Error parsing outreach records from server: " + e.getLocalizedMessage(), e);
            Toast.makeText(getContext(), mOikosRemoteConfig.getErrorMessages().getGeneric(), Toast.LENGTH_LONG).show();
        }
    }

    private void handleGetOutreachRecordsResponse(JSONObject apiResponse) {
        try {
            // "ERROR" shows the server's message as a toast, and "OK" draws the results; any other
            // result value is ignored. A missing key throws a JSONException, which is only logged.
            String result = apiResponse.getString("result");
            if (result.equals("ERROR")) {
                String errorMessage = apiResponse.getString("error_message");
                Log.e(LOG_TAG, "Error get residences response returned: " + errorMessage);
                handleApiErrorResponse(errorMessage);
            } else if (result.equals("OK")) {
                parseResponseFromServer(apiResponse);
            }

        } catch (JSONException je) {
            Log.e(LOG_TAG, "Error getting data from residences response", je);
        }
    }

    private List<LocationMarker> convertOutreachRecordsToLocationMarkers(List<OutreachRecord> outreachRecordList) {
        // Builds one LocationMarker per record, in the same order.
        List<LocationMarker> locationMarkerList = new ArrayList<>();
        for (OutreachRecord record : outreachRecordList) {
            LocationMarker locationMarker = new LocationMarker(record);
            locationMarkerList.add(locationMarker);
        }
        return locationMarkerList;
    }

    private void placeMarkers(List<LocationMarker> locationMarkerList) {
        for (LocationMarker locationMarker : locationMarkerList) {
            placeLocationMarker(locationMarker);
        }
    }


    private void placeLocationMarker(LocationMarker locationMarker) {
        OutreachRecord record = locationMarker.getOutreachRecord();
        if (mMap != null) {
            MarkerOptions mo = new MarkerOptions();
            mo.position(locationMarker.getLocation());
            // The marker title is the record's creation date. The icon depends on the current
            // user's id and the marker's selection state, so a user must already be loaded.
            mo.title(DateConversionUtil.convertDateToDateString(record.getTimeCreated()));
            mo.icon(ImageUtil.getMarkerBitmapDescriptor(getContext(), locationMarker.getMarkerDrawable(mCurrentUser.getUserId()), locationMarker.isSelected()));

            OutreachRecordInfoWindow infoWindow = new OutreachRecordInfoWindow(getContext());
            // The info window adapter is a map-wide setting, so each placed marker replaces it
            // with a fresh instance.
            mMap.setInfoWindowAdapter(infoWindow);

            Marker marker = mMap.addMarker(mo);

            //Set the outreach data object as the tag of the marker and set the marker on the location marker
            marker.setTag(record);
            locationMarker.setMarker(marker);
        }
    }

    private void placeUserAdoptionAreas(List<AdoptionPolygon> userAdoptionPolygons) {
        for (AdoptionPolygon adoptionPolygon : userAdoptionPolygons) {
            placeAdoptionPolygon(adoptionPolygon);
        }
    }

    private void placeAdoptionPolygon(AdoptionPolygon adoptionPolygon) {
        if (mMap != null && adoptionPolygon != null) {
            // Loaded areas use the same styling as the draft polygon but are not clickable.
            PolygonOptions polygonOptions = getDefaultPolygonOptions()
                    .clickable(false)
                    .addAll(adoptionPolygon.getPolygonPoints());

            mMap.addPolygon(polygonOptions);
        }
    }

    private boolean handleViewMarker(Marker marker) {
        if (marker != null) {
            // In adoption mode marker taps do nothing, including taps on vertex markers, yet the
            // event is still reported as handled.
            if (!mAdoptionMode) {
                animateToLocation(marker.getPosition(), mCurrentZoom);
                marker.showInfoWindow();
            }
        }
        return true;
    }

    private void reloadMap() {
        // Clears the map before loading but does not set forceLoad itself; callers that need a
        // forced load set it first.
        if (mMap != null) {
            clearMap();
            loadMarkers(mMap.getCameraPosition().target);
        }
    }

    //Requests the outreach records around the given point within the given radius
    private void sendGetOutreachRecords(Long outreachId, Double latitude, Double
            longitude, Double maxDistanceKm) {
        ApiIntentService.startActionGetOutreachRecords(getContext(), outreachId, latitude, longitude, maxDistanceKm);
    }

    private void goToCurrentLocation() {
        // Animates to the device's last location at zoom 17. The caller set forceLoad, so the
        // camera idle after the animation loads pins even for a short move.
        if (mMap != null && mMap.isMyLocationEnabled()) {
            try {
                // Get last device location
                Task locationResult = mFusedLocationProviderClient.getLastLocation();
                locationResult.addOnCompleteListener(getActivity(), new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            // Set the map's camera position to the current device location
                            Location location = (Location) task.getResult();
                            if (location != null) {
                                animateToLocation(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM);
                            }

                        } else {
                            Toast.makeText(getContext(), "Location services not available", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (SecurityException e) {
                Log.e(LOG_TAG, "Don't have permission to get user's location", e);
            }
        }
    }

    private void moveToLocation(LatLng latLng, Float zoom) {
        if (mMap != null) {
            // Moves the camera at once; animateToLocation below is the animated counterpart.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    private void animateToLocation(LatLng latLng, Float zoom) {
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }


    /////// Temporary map pin functionality ///////
    private void dropPin(LatLng latLng) {
        // Removes any earlier pin first, so at most one temporary pin exists.
        clearTempPin();
        mTempMarker = mMap.addMarker(new MarkerOptions().position(latLng));
    }

    private Double getDistanceToMapCornerInKilometers(LatLng centerPoint) {
        // The distance from the center to the northeast corner is half the visible diagonal, so a
        // circle of that radius covers the whole visible rectangle. For example, a 2 km by 1.5 km
        // view gives sqrt(1 + 0.5625) = 1.25 km. It needs mMap to be non-null.
        LatLng corner = mMap.getProjection().getVisibleRegion().latLngBounds.northeast;
        return getDistanceBetweenPointsInKilometers(centerPoint, corner);
    }

    private Double getDistanceBetweenPointsInKilometers(LatLng pointOne, LatLng pointTwo) {
        float[] results = new float[2];
        // Location.distanceBetween writes the distance in meters into results[0]; the array has
        // room for the bearing as well. For example, 1500 m is returned as 1.5 km.
        Location.distanceBetween(pointOne.latitude, pointOne.longitude,
                pointTwo.latitude, pointTwo.longitude,
                results);
        float distanceInMeters = results[0];
        return distanceInMeters / 1000.0;
    }

    private boolean isAcceptableDistanceFromLastRequestForClearMap(LatLng centerPoint) {
        // True when there is no previous query yet, or when the new center lies strictly outside
        // the last query's radius.
        return mLastQueryLatLng == null || mLastQueryRadius == null ||
                getDistanceBetweenPointsInKilometers(centerPoint, mLastQueryLatLng) > mLastQueryRadius;
    }

    private void clearTempPin() {
        if (mTempMarker != null) {
            mTempMarker.remove();
            mTempMarker = null;
        }
    }

    private void clearMap() {
        if (mMap != null) {
            // GoogleMap.clear removes every marker and polygon, including the temporary pin and
            // the draft polygon's shapes.
            mMap.clear();
        }
    }

    private void showMapLoadProgress(boolean show) {
        if (mMapRefreshProgressBar != null) {
            if (show) {
                mMapRefreshProgressBar.setVisibility(View.VISIBLE);
            } else {
                mMapRefreshProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void showAddActivityDialog(boolean show) {
        if (show) {
            mAddActivityDialog.setVisibility(View.VISIBLE);
        } else {
            mAddActivityDialog.setVisibility(View.GONE);
            // Hiding also resets the form, so the next opening starts empty.
            mAddActivityFormView.resetForm();
        }
    }

    private void handleApiErrorResponse(String errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    private void enableMyLocation() {
        // Without the fine-location permission, a request is made and nothing else happens. With
        // the permission, the location layer is enabled if the map exists; otherwise onMapReady
        // enables it later.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionsUtils.requestPermission(getActivity(), LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION,
                    true);
        } else if (mMap != null) {
            mLocationEnabled = true;
            mMap.setMyLocationEnabled(true);
        }
    }

    private void startMonitoringOfflineLocation() {
        // Only one monitoring timer may run at a time
        stopMonitoringOfflineLocation();
        TimerTask updateTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so map and view work is posted to the
                // UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMap != null && mMap.isMyLocationEnabled()) {
                            try {
                                boolean online = NetworkUtil.hasInternetConnection(getContext());
                                if (online) {
                                    stopMonitoringOfflineLocation();
                                    return;
                                } else {
                                    // Get last device location
                                    Task locationResult = mFusedLocationProviderClient.getLastLocation();
                                    locationResult.addOnCompleteListener(getActivity(), new OnCompleteListener() {
                                        @Override
                                        public void onComplete(Task task) {
                                            if (task.isSuccessful()) {
                                                // Use the current device location as the form's coordinates
                                                Location location = (Location) task.getResult();
                                                if (location != null) {
                                                    mAddActivityFormView.setSelectedCoordinates(new LatLng(location.getLatitude(), location.getLongitude()));
                                                }

                                            } else {
                                                Toast.makeText(getContext(), "Location services not available", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            } catch (SecurityException e) {
                                Log.e(LOG_TAG, "Don't have permission to get user's location", e);
                            }
                        }
                    }
                });
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(updateTask, 0, 5000);
    }

    private void stopMonitoringOfflineLocation() {
        if (timer != null) {
            // The timer is cancelled and dropped; calling this again with no timer does nothing.
            timer.cancel();
            timer = null;
        }
    }

    private void initViewModels() {
        // All three view models come from this fragment's ViewModelProvider, and each observer
        // forwards its data to one handler above.
        OutreachRecordControlDataViewModel outreachRecordControlDataViewModel = new ViewModelProvider(this).get(OutreachRecordControlDataViewModel.class);
        outreachRecordControlDataViewModel.getOutreachRecordControlData().observe(this, new Observer<List<OutreachRecordControlData>>() {
            @Override
            public void onChanged(List<OutreachRecordControlData> outreachTypeOptions) {
                handleOutreachControlDataUpdated(outreachTypeOptions);
            }
        });
        outreachRecordControlDataViewModel.getOutreachActivityOptions().observe(this, new Observer<List<OutreachRecordControlData>>() {
            @Override
            public void onChanged(List<OutreachRecordControlData> outreachActivityTypeOptions) {
                handleOutreachControlDataActivityOptionsUpdated(outreachActivityTypeOptions);
            }
        });
        outreachRecordControlDataViewModel.getOutreachMaterialOptions().observe(this, new Observer<List<OutreachRecordControlData>>() {
            @Override
            public void onChanged(List<OutreachRecordControlData> outreachMaterialTypeOptions) {
                handleOutreachControlDataMaterialOptionsUpdated(outreachMaterialTypeOptions);
            }
        });
        UserAdoptionTypeViewModel userAdoptionTypeViewModel = new ViewModelProvider(this).get(UserAdoptionTypeViewModel.class);
        userAdoptionTypeViewModel.getUserAdoptionTypeList().observe(this, new Observer<List<UserAdoptionType>>() {
            @Override
            public void onChanged(List<UserAdoptionType> updatedUserAdoptionTypes) {
                handleUserAdoptionTypesUpdated(updatedUserAdoptionTypes);
            }
        });

        UserWithOutreachesViewModel userWithOutreachesViewModel = new ViewModelProvider(this).get(UserWithOutreachesViewModel.class);
        userWithOutreachesViewModel.getUserWithOutreaches().observe(this, new Observer<UserWithOutreaches>() {
            @Override
            public void onChanged(UserWithOutreaches userWithOutreaches) {
                handleUserWithOutreachesUpdated(userWithOutreaches);
            }
        });
    }

    private void initMapNavButtons(View rootView) {

        initAdoptionModeButtons(rootView);

        View searchButton = rootView.findViewById(R.id.map_nav_search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity mainActivity = OikosMapFragment.this.getMainActivity();

                if (mainActivity != null) {
                    mainActivity.launchMapSearch();
                }
            }
        });

        View reloadButton = rootView.findViewById(R.id.map_nav_refresh_button);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh forces a load, so reloadMap clears the map and requests pins even if the
                // camera has not moved.
                forceLoad = true;
                reloadMap();
            }
        });

        View currentLocationButton = rootView.findViewById(R.id.map_nav_location_button);
        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forces the load after the camera animation in goToCurrentLocation, even if the
                // device is inside the last query circle.
                forceLoad = true;
                goToCurrentLocation();
            }
        });
    }

    private void initAdoptionModeButtons(View rootView) {
        // The remote config is created here if the inherited field is still unset, because the
        // cancel label below reads it.
        if (mOikosRemoteConfig == null) {
            mOikosRemoteConfig = new OikosRemoteConfig(getContext());
        }
        mAdoptionButtonsContainer = rootView.findViewById(R.id.map_adoption_buttons_container);
        // Shows the adoption buttons only when adoption mode was restored in onCreate.
        updateViewForAdoptionMode();

        mSaveButton = rootView.findViewById(R.id.map_adoption_save_button);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAdoptionTitle();
            }
        });

        Button undoButton = rootView.findViewById(R.id.map_adoption_undo_button);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeLastAdoptionPolygonPoint();
            }
        });

        TextView cancelButton = rootView.findViewById(R.id.map_adoption_cancel_button);

        //Underline the cancel button text
        SpannableString spanString = new SpannableString(mOikosRemoteConfig.getMapValues().getAdoptionStrings().getCancelButton());
        // Underlines the whole remote-config cancel label.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        cancelButton.setText(spanString);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAdoptionMode();
            }
        });
    }

    private void getAdoptionTitle() {
        MainActivity mainActivity = getMainActivity();
        // Needs MainActivity and the "POLYGON" adoption type; without either, Save does nothing.
        // Vertices are taken from the marker positions in tap order, and the area is handed to
        // MainActivity's title dialog rather than saved here.
        if (mainActivity != null && polygonUserAdoptionType != null) {
            //Create a new adoption area
            UserAdoptionArea userAdoptionArea = new UserAdoptionArea();

            //Create a list of latlng's from the polygon marker list
            List<LatLng> polygonPoints = new ArrayList<>();
            for (Marker marker : polygonMarkerList) {
                polygonPoints.add(marker.getPosition());
            }

            //Set required user adoption area fields
            userAdoptionArea.savePolygonPoints(polygonPoints);
            userAdoptionArea.setUserAdoptionTypeId(polygonUserAdoptionType.getUserAdoptionTypeId());
            userAdoptionArea.setOwnerUserId(mCurrentUser.getUserId());

            //Send the new adoption area to MainActivity
            mainActivity.showAdoptionTitleDialog(userAdoptionArea);
        }
    }

    private void updateAdoptionViewsState() {
        if (newPolygonOptions == null) {
            newPolygonOptions = getDefaultPolygonOptions();
        }
        // A polygon needs at least three points, so Save stays disabled after two taps and is
        // enabled by the third.
        if (newPolygonOptions.getPoints().size() >= 3) {
            mSaveButton.setEnabled(true);
        } else {
            mSaveButton.setEnabled(false);
        }
    }

    private void closeAdoptionMode() {
        closeAdoptionMode(false);
    }

    private void closeAdoptionMode(boolean leaveNewPolygon) {
        // Every vertex marker is removed. The draft shape stays only when leaveNewPolygon is true.
        // The list and options are reset so the next session starts empty, and the mode is turned
        // off both in the field and in preferences.
        for (Marker marker : polygonMarkerList) {
            marker.remove();
        }

        if (!leaveNewPolygon) {
            if (newPolygon != null) {
                newPolygon.remove();
                newPolygon = null;
            }
        }

        polygonMarkerList = new ArrayList<>();
        newPolygonOptions = getDefaultPolygonOptions();

        SharedPreferencesUtil.saveAdoptionModeState(getContext(), false);
        mAdoptionMode = false;
        updateViewForAdoptionMode();
    }

    private void updateViewForAdoptionMode() {
        // Only the adoption buttons container depends on the mode; map taps read mAdoptionMode
        // directly.
        if (mAdoptionMode) {
            mAdoptionButtonsContainer.setVisibility(View.VISIBLE);
        } else {
            mAdoptionButtonsContainer.setVisibility(View.GONE);
        }
    }

    private void updateViewsForNetworkStatus() {
        // startMonitoringOfflineLocation cancels any running timer before starting, so the second
        // start in the offline branch still leaves one timer, and the online branch stops it
        // again.
        startMonitoringOfflineLocation();
        boolean online = NetworkUtil.hasInternetConnection(getContext());
        if (online) {
            offlineMode = false;
            stopMonitoringOfflineLocation();
            // Online, the form becomes dismissible and hidden, and the map reloads. Offline, the
            // close button is hidden so the form stays open and the timer feeds it the device
            // location.
            mCloseButton.setVisibility(View.VISIBLE);
            showAddActivityDialog(false);
            mAddActivityFormView.setIsOnline(true);
            reloadMap();
        } else {
            offlineMode = true;
            startMonitoringOfflineLocation();
            mCloseButton.setVisibility(View.GONE);
            mAddActivityFormView.setIsOnline(false);
            showAddActivityDialog(true);
        }
    }

    ////////////// Receivers //////////////
    private void registerForBroadcasts() {
        Context context = getContext();
        // Nothing is registered if there is no context yet; unregisterBroadcasts follows the same
        // rule in onDestroy.
        if (context != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());

            //Receives add activity dialog closed broadcasts.
            IntentFilter activityDialogClosedFilter = new IntentFilter("action_add_activity_dialog_closed");
            localBroadcastManager.registerReceiver(addActivityDialogClosedBroadcastReceiver, activityDialogClosedFilter);

            //Receives error message broadcasts.
            IntentFilter errorMessageIntentFilter = new IntentFilter("action_error_message");
            localBroadcastManager.registerReceiver(errorMessageBroadcastReceiver, errorMessageIntentFilter);

            //Receives network status changed broadcasts.
            IntentFilter networkStatusChangedIntentFilter = new IntentFilter("action_network_status_changed");
            localBroadcastManager.registerReceiver(networkStatusChangedBroadcastReceiver, networkStatusChangedIntentFilter);

            //Receives outreach records retrieved broadcasts.
            IntentFilter outreachRecordsRetrievedFilter = new IntentFilter("action_outreach_records_retrieved");
            localBroadcastManager.registerReceiver(outreachRecordsRetrievedBroadcastReceiver, outreachRecordsRetrievedFilter);

            //Receives reverse geocode complete broadcasts.
            IntentFilter reverseGeocodingCompleteFilter = new IntentFilter("action_reverse_geocode_complete");
            localBroadcastManager.registerReceiver(reverseGeocodingCompleteBroadcastReceiver, reverseGeocodingCompleteFilter);
        }
    }

    private void unregisterBroadcasts() {
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
            localBroadcastManager.unregisterReceiver(addActivityDialogClosedBroadcastReceiver);
            localBroadcastManager.unregisterReceiver(errorMessageBroadcastReceiver);
            localBroadcastManager.unregisterReceiver(networkStatusChangedBroadcastReceiver);
            localBroadcastManager.unregisterReceiver(outreachRecordsRetrievedBroadcastReceiver);
            localBroadcastManager.unregisterReceiver(reverseGeocodingCompleteBroadcastReceiver);
        }
    }

    private final BroadcastReceiver addActivityDialogClosedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearTempPin();
            boolean newActivity = intent.getBooleanExtra("key_new_activity", false);
            if (newActivity) {
                reloadMap();
            }
        }
    };

    private final BroadcastReceiver errorMessageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hides the progress bar started by loadMarkers; an intent without a source action is
            // logged at info level.
            showMapLoadProgress(false);

            if (intent.hasExtra("key_source_action")) {
                intent.getStringExtra("key_source_action");
            } else {
                Log.i(LOG_TAG, "No source action");
            }
        }
    };

    /**
     * Each broadcast posts its own delayed update, so two broadcasts within one second produce two
     * updates.
     */
    private final BroadcastReceiver networkStatusChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Update the views after a one second delay
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only a resumed map starts the offline timer; onResume updates the views
                    // again, and onPause stops the timer.
                    if (isResumed()) {
                        updateViewsForNetworkStatus();
                    }
                }
            }, 1000);
        }
    };

    private final BroadcastReceiver reverseGeocodingCompleteBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showMapLoadProgress(false);
        }
    };

    private final BroadcastReceiver outreachRecordsRetrievedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress bar is hidden even when the response cannot be parsed. Invalid JSON is
            // logged and no pins are drawn.
            showMapLoadProgress(false);
            String response = intent.getStringExtra("key_response");
            try {
                JSONObject residencesJson = new JSONObject(response);
                handleGetOutreachRecordsResponse(residencesJson);
            } catch (JSONException je) {
                Log.e(LOG_TAG, "Error converting residences response to JSON", je);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Writes adoption mode as off, so the next onCreate starts in normal mode. Nulling mMap
        // makes later broadcasts and callbacks skip drawing.
        SharedPreferencesUtil.saveAdoptionModeState(getContext(), false);
        mMap = null;
    }

    @Override
    public void onDestroy() {
        // Pairs with registerForBroadcasts in onCreate, so receivers are removed only when the
        // fragment itself is destroyed.
        unregisterBroadcasts();
        super.onDestroy();
    }
}
