package org.valvania.www.krishigyannew.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected Wi-Fi or mobile network, the same check as
 * ViewData.isOnlineINET. It does not test that a server can be reached.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            return true;
        }

        ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (ni != null && ni.isConnected()) {
            return true;
        }
        return false;
    }
}
