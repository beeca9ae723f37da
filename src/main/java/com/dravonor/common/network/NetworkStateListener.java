/*
 * Callback that receives the new NetworkInfo when network connectivity changes.
 */
package com.dravonor.common.network;

import android.net.NetworkInfo;

public interface NetworkStateListener {
    void onNetworkChanged(NetworkInfo networkInfo);
}
