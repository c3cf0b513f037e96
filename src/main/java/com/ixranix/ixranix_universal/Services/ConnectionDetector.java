/*
 * Reports whether the device has an active network that is connected, asking the system
 * connectivity service afresh on each is_connected call.
 */
package com.ixranix.ixranix_universal.Services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active, connected network.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean is_connected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so it counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
