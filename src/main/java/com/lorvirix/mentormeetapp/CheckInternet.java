/*
 * Asks the ConnectivityManager system service, through the Context given at construction, on every
 * call to isInternetConnected, so each answer reflects the network at that moment.
 */
package com.lorvirix.mentormeetapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active network that is connected.
 */
public class CheckInternet {

    Context context;

    public CheckInternet(Context context) {
        this.context = context;
    }

    public boolean isInternetConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo, which means no network is active, gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
