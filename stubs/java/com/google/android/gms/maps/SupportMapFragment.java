// Stand-in for the Google Maps SDK SupportMapFragment (play-services-maps, which needs Google Play
// services on a device): an androidx Fragment whose view holds the stand-in GoogleMap's plain view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();
    private GoogleMap mMap;

    private final Runnable mDeliverMap = new Runnable() {
        @Override
        public void run() {
            if (mMap != null) {
                List<OnMapReadyCallback> callbacks = new ArrayList<>(mPendingCallbacks);
                mPendingCallbacks.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(mMap);
                }
            }
        }
    };

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mMap = new GoogleMap(root);
        if (!mPendingCallbacks.isEmpty()) {
            scheduleDelivery();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        mMainHandler.removeCallbacks(mDeliverMap);
        mMap = null;
        super.onDestroyView();
    }

    /**
     * The callback runs later on the main thread, never inside this call, once the map's view
     * exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        mPendingCallbacks.add(callback);
        if (mMap != null) {
            scheduleDelivery();
        }
    }

    private void scheduleDelivery() {
        mMainHandler.removeCallbacks(mDeliverMap);
        mMainHandler.post(mDeliverMap);
    }
}
