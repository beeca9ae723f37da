package com.dravonor.common.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dravonor.common.host.TabConfig;

/**
 * The mine module's routes, by deep link, and its tab.
 */
public interface RouteProvider {
    void navigateToHouseManage(Fragment fragment, Bundle bundle);

    TabConfig getTabConfig();

    void navigateToRoomManage(Fragment from, Bundle args);

    void openFamilyDeepLink(String url);

    void navigateToMineHome(Fragment from, Bundle args);
}
