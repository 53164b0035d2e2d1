// Stand-in for the Google Maps SDK GoogleMap (play-services-maps, which needs Google Play services on
// a device): keeps camera, markers and polygons on a plain view; no tiles are drawn.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the polygons and pins over a plain background, turns taps on the view into marker and map
 * clicks, and shows info windows over the view.
 */
public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Size used for the projection while the map view has not been laid out. */
    private static final int DEFAULT_WIDTH_PX = 1080;
    private static final int DEFAULT_HEIGHT_PX = 1920;
    /** A marker without an icon is drawn and hit-tested as a square of this size. */
    private static final float DEFAULT_MARKER_DP = 24f;
    /** A tap this close to a marker's icon still hits the marker. */
    private static final float TOUCH_SLOP_DP = 8f;

    private final FrameLayout mRoot;
    private final MapView mMapView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polygon> mPolygons = new ArrayList<>();
    private final Host mHost = new Host();

    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0f);
    private MapStyleOptions mMapStyle;
    private boolean mMyLocationEnabled = false;

    private OnCameraIdleListener mOnCameraIdleListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMapClickListener mOnMapClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private Marker mInfoWindowMarker;
    private View mInfoWindowView;

    /**
     * Camera moves report idle once, later on the main thread, as the map does after a move settles.
     */
    private final Runnable mCameraIdleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mOnCameraIdleListener != null) {
                mOnCameraIdleListener.onCameraIdle();
            }
        }
    };

    /**
     * The map view fills root; info windows are added to root above it.
     */
    GoogleMap(FrameLayout root) {
        mRoot = root;
        mMapView = new MapView(root.getContext());
        root.addView(mMapView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        mCameraPosition = CameraPosition.fromLatLngZoom(update.mTarget, update.mZoom);
        mMapView.invalidate();
        positionInfoWindow();
        mMainHandler.removeCallbacks(mCameraIdleRunnable);
        mMainHandler.post(mCameraIdleRunnable);
    }

    /** No animation: the camera jumps, as with moveCamera. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Projection getProjection() {
        int width = mMapView.getWidth();
        int height = mMapView.getHeight();
        if (width == 0 || height == 0) {
            width = DEFAULT_WIDTH_PX;
            height = DEFAULT_HEIGHT_PX;
        }
        return new Projection(mCameraPosition.target, mCameraPosition.zoom, width, height, density());
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mHost, options);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(mHost, options);
        mPolygons.add(polygon);
        mMapView.invalidate();
        return polygon;
    }

    /** Removes every marker and polygon, and any info window. */
    public final void clear() {
        hideInfoWindow();
        mMarkers.clear();
        mPolygons.clear();
        mMapView.invalidate();
    }

    /** Kept only; nothing is drawn from it. */
    public final boolean setMapStyle(MapStyleOptions style) {
        mMapStyle = style;
        return true;
    }

    public final UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** Kept only; no location dot is drawn. */
    public final void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    private float density() {
        return mRoot.getResources().getDisplayMetrics().density;
    }

    /** Icon (or default square) bounds on screen, anchored at its bottom centre on the position. */
    private RectF markerBounds(Projection projection, Marker marker) {
        Point point = projection.toScreenLocation(marker.getPosition());
        float width = DEFAULT_MARKER_DP * density();
        float height = width;
        if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
            width = marker.getIcon().getBitmap().getWidth();
            height = marker.getIcon().getBitmap().getHeight();
        }
        return new RectF(point.x - width / 2f, point.y - height, point.x + width / 2f, point.y);
    }

    /**
     * The topmost marker near the tap gets a marker click; otherwise the info window closes and the
     * map click listener gets the tapped coordinates.
     */
    private void handleTap(float x, float y) {
        Projection projection = getProjection();
        float slop = TOUCH_SLOP_DP * density();
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            RectF bounds = markerBounds(projection, marker);
            bounds.inset(-slop, -slop);
            if (bounds.contains(x, y)) {
                handleMarkerClick(marker);
                return;
            }
        }
        hideInfoWindow();
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** Without a listener that consumes the click, the camera centres on the marker and opens its info window. */
    private void handleMarkerClick(Marker marker) {
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mCameraPosition.zoom));
        marker.showInfoWindow();
    }

    private void hideInfoWindow() {
        if (mInfoWindowView != null) {
            mRoot.removeView(mInfoWindowView);
            mInfoWindowView = null;
            mInfoWindowMarker = null;
        }
    }

    /**
     * The adapter's getInfoWindow view is the whole window; otherwise its getInfoContents view (or,
     * without either, the marker's title) goes in a plain white frame. The window takes every touch
     * inside it as one click, like the picture a device map shows.
     */
    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        Context context = mRoot.getContext();
        View window = null;
        View contents = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                contents = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && contents == null && marker.getTitle() != null) {
            TextView titleView = new TextView(context);
            titleView.setText(marker.getTitle());
            titleView.setTextColor(Color.BLACK);
            contents = titleView;
        }
        if (window == null && contents == null) {
            return;
        }

        FrameLayout frame = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true;
            }
        };
        if (window != null) {
            frame.addView(window);
        } else {
            int padding = Math.round(8 * density());
            frame.setPadding(padding, padding, padding, padding);
            frame.setBackgroundColor(Color.WHITE);
            frame.addView(contents);
        }
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoWindowClickListener != null) {
                    mOnInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        frame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                positionInfoWindow();
            }
        });
        mRoot.addView(frame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mInfoWindowMarker = marker;
        mInfoWindowView = frame;
        positionInfoWindow();
    }

    /** Centres the info window just above the marker's icon. */
    private void positionInfoWindow() {
        if (mInfoWindowView != null) {
            RectF bounds = markerBounds(getProjection(), mInfoWindowMarker);
            mInfoWindowView.setTranslationX(bounds.centerX() - mInfoWindowView.getWidth() / 2f);
            mInfoWindowView.setTranslationY(bounds.top - mInfoWindowView.getHeight());
        }
    }

    private void drawAreasAndPins(Canvas canvas) {
        Projection projection = getProjection();
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (Polygon polygon : mPolygons) {
            Path path = new Path();
            List<LatLng> points = polygon.getPoints();
            for (int i = 0; i < points.size(); i++) {
                Point point = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            path.close();
            fillPaint.setColor(polygon.getFillColor());
            canvas.drawPath(path, fillPaint);
            strokePaint.setColor(polygon.getStrokeColor());
            strokePaint.setStrokeWidth(polygon.getStrokeWidth());
            canvas.drawPath(path, strokePaint);
        }
        fillPaint.setColor(0xffe53935);
        for (Marker marker : mMarkers) {
            RectF bounds = markerBounds(projection, marker);
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                canvas.drawBitmap(icon, bounds.left, bounds.top, null);
            } else {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, fillPaint);
            }
        }
    }

    private class Host implements Marker.Host, Polygon.Host {
        @Override
        public void removeMarker(Marker marker) {
            if (marker == mInfoWindowMarker) {
                GoogleMap.this.hideInfoWindow();
            }
            mMarkers.remove(marker);
            mMapView.invalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (mMarkers.contains(marker)) {
                GoogleMap.this.showInfoWindow(marker);
            }
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == mInfoWindowMarker) {
                GoogleMap.this.hideInfoWindow();
            }
        }

        @Override
        public void removePolygon(Polygon polygon) {
            mPolygons.remove(polygon);
            mMapView.invalidate();
        }
    }

    /**
     * The map's plain view: a light background, the drawn areas and pins, and taps. A touch that
     * goes down and up without moving far is a tap at that point; performClick taps the centre.
     */
    private class MapView extends View {
        private float mDownX;
        private float mDownY;

        MapView(Context context) {
            super(context);
            setBackgroundColor(0xffe8e4d8);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawAreasAndPins(canvas);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            positionInfoWindow();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = event.getX();
                mDownY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float slop = TOUCH_SLOP_DP * density();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    handleTap(event.getX(), event.getY());
                }
            }
            return true;
        }

        @Override
        public boolean performClick() {
            super.performClick();
            handleTap(getWidth() / 2f, getHeight() / 2f);
            return true;
        }
    }
}
