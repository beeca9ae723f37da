package com.dravonor.common.navigation;

import android.os.Bundle;

import com.dravonor.common.host.TabConfig;

/**
 * A module's entry as AppSession sees it: its bottom tab, the main screen, and the home refresh.
 */
public interface ModuleNavigator {
    TabConfig getTabConfig();

    void openMainFragment(Bundle savedInstanceState);

    void postHomeRefresh();

    int getQRCodeScanDestinationId();

    void openQRCodeScan(Bundle bundle);
}
