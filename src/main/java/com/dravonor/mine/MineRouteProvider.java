/*
 * Supplies the mine section's routes and tab setup. Two methods build deep-link requests from
 * fixed URIs and navigate through the controller held by AppSession. The other two hand
 * string-resource deep links to NavigationHelper, and getTabConfig returns the graph, start
 * destination, icon selector and label resources for the tab.
 */
package com.dravonor.mine;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkRequest;

import com.dravonor.common.host.TabConfig;
import com.dravonor.common.router.RouteProvider;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;

public class MineRouteProvider implements RouteProvider {

    @Override
    public void navigateToHouseManage(Fragment fragment,Bundle bundle) {
        NavDeepLinkRequest request = NavDeepLinkRequest.Builder
            .fromUri(Uri.parse("https://www.vendor.example/mine/houseManageFragment"))
            .build();

        // Navigation uses the app-wide controller from AppSession, not the fragment passed in; the
        // fragment and bundle are unused here.
        NavController navController = AppSession.getInstance().getNavController();
        navController.navigate(request, NavigationHelper.createDefaultNavOptions());
    }

    @Override
    public TabConfig getTabConfig() {
        return new TabConfig(
            R.navigation.mine_nav_graph,
            R.id.mineFragment,
            R.drawable.mine_tab_selector,
            R.string.mine_name
        );
    }

    @Override
    public void navigateToRoomManage(Fragment from, Bundle args) {
        // getInt yields 0 when the key is absent, so the URI then ends in /0; houseId 42 gives a
        // path ending roomManageFrag/42. A null args throws.
        int houseId = args.getInt("houseId");
        NavDeepLinkRequest request = NavDeepLinkRequest.Builder
            .fromUri(Uri.parse("https://www.vendor.example/mine/roomManageFrag/" + houseId))
            .build();
        NavController navController = AppSession.getInstance().getNavController();
        navController.navigate(request, NavigationHelper.createDefaultNavOptions());
    }

    @Override
    public void openFamilyDeepLink(String url) {
        NavigationHelper.navigateToDestinationWithArgs(
            R.string.deeplink_receive_family,
            NavigationHelper.createDefaultNavOptions(),
            url);
    }
    @Override
    public void navigateToMineHome(Fragment from, Bundle args) {
        NavigationHelper.navigateToDestinationWithOptions(
            R.string.deeplink_mine_home,
            NavigationHelper.createDefaultNavOptions());
    }
}
