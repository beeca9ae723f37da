package com.dravonor.common.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The device screens a module offers the others: searching a gateway's device, the dialog that
 * opens a gateway's network, device-category management.
 */
public interface DeviceNavigator {
    void openSingleSearchDevice(String deviceId, String deviceType);

    Fragment createConfirmOpenNetworkDialog(String gatewayId, String categoryId);

    void openDeviceCategoryManage(Fragment lifecycleFragment, Bundle savedInstanceState);
}
