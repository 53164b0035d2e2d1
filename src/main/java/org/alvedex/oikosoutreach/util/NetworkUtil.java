package org.alvedex.oikosoutreach.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Utility class just to access Android devices network operations and information.
 */
public final class NetworkUtil
{
    private static final String LOG_TAG = NetworkUtil.class.getName();

    /**
     * Checks if the device has Internet access through a cellular, Wi-Fi or Ethernet network.
     *
     * @param context The activity context that makes this request. It is used to get the
     *                 ConnectivityManager instance.
     * @return If the device has a way to connect to the Internet.
     */
    public static boolean hasInternetConnection(Context context)
    {
        // A null context is reported as no connection instead of throwing.
        if (context == null)
        {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getSystemService can return null, and that case also counts as offline.
        if (connectivityManager == null)
        {
            return false;
        }

        // This is a new method introduced in API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Without an active network there is nothing to inspect, so the method reports no
            // connection.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null)
            {
                NetworkCapabilities networkCapabilities = connectivityManager
                        .getNetworkCapabilities(activeNetwork);

                // Only cellular, Wi-Fi and Ethernet transports count; an active network offering
                // none of them returns false.
                return networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
            else
            {
                return false;
            }
        }
        else
        {
            // This method was deprecated in API 29.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Before API 23, a network that is still connecting already counts as available.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
    }
}
