package org.alvedex.oikosoutreach.api.volleyintegration;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide holder of the one Volley RequestQueue. Requests added through it are also kept in
 * a cancel queue until they finish or are taken off, so that the pending requests to a URL can be
 * cancelled.
 */
public class VolleyRequestQueue {
    private static final String LOG_TAG = VolleyRequestQueue.class.getCanonicalName();

    private static VolleyRequestQueue mInstance;

    private RequestQueue mRequestQueue;
    private final List<Request<?>> mCancelQueue = new ArrayList<>();

    private VolleyRequestQueue(Context context) {
        mRequestQueue = getRequestQueue(context);
    }

    /**
     * Only the first call's context is used; the queue keeps its application context, never an
     * Activity.
     */
    public static synchronized VolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyRequestQueue(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            // A finished request can no longer be cancelled, so it leaves the cancel queue.
            mRequestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    removeRequestFromCancelQueue(request);
                }
            });
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Context context, Request<T> request) {
        synchronized (mCancelQueue) {
            mCancelQueue.add(request);
        }
        getRequestQueue(context).add(request);
    }

    public void removeRequestFromCancelQueue(Request<?> request) {
        synchronized (mCancelQueue) {
            mCancelQueue.remove(request);
        }
    }

    /**
     * Cancels every request in the cancel queue whose URL equals the given one. Their listeners
     * are then not called.
     */
    public void cancelRequestsByUrl(String url) {
        synchronized (mCancelQueue) {
            Iterator<Request<?>> iterator = mCancelQueue.iterator();
            while (iterator.hasNext()) {
                Request<?> request = iterator.next();
                if (request.getUrl().equals(url)) {
                    request.cancel();
                    iterator.remove();
                }
            }
        }
    }
}
