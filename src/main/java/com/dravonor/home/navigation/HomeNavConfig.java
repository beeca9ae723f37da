/*
 * Supplies the home module's side of the shared ModuleNavigator contract: the tab's graph, start
 * destination, icon and label, plus the entry points to the main screen and the QR scan screen and
 * a refresh signal for the home screen. Navigation goes through NavigationHelper or through the
 * NavController held by AppSession. AppSession must therefore have its controller and start
 * destination set before these methods run.
 */
package com.dravonor.home.navigation;

import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavOptions;

import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.navigation.ModuleNavigator;
import com.dravonor.common.host.TabConfig;
import com.dravonor.common.util.LiveDataKeys;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;

public class HomeNavConfig implements ModuleNavigator {

    @Override
    public TabConfig getTabConfig() {
        // The tab uses the home navigation graph with homeFragment as its start destination, plus
        // a selector drawable for the icon and a string for the label.
        return new TabConfig(
                R.navigation.home_nav_graph,
                R.id.homeFragment,
                R.drawable.home_tab_selector,
                R.string.home_name
        );
    }

    @Override
    public void openMainFragment(Bundle savedInstanceState) {
        int destId = AppSession.getInstance().getStartDestinationId();

        // setPopUpTo with inclusive true removes the session's start destination and everything
        // above it from the back stack, so pressing back from the main screen does not return to
        // the screens that came before it.
        NavOptions navOptions = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .setPopUpTo(destId, true)
                .build();

        NavigationHelper.navigateToDestinationWithOptions(R.string.deeplink_mainFragment, navOptions);
    }

    @Override
    public void postHomeRefresh() {
        // Sticky, so that a home screen created later (a tab switch back to home) shows the house.
        LiveDataBus.getInstance()
                .withSticky(LiveDataKeys.HOME_REFRESH, Boolean.class)
                .setValue(true);
    }

    @Override
    public int getQRCodeScanDestinationId() { return R.id.QRCodeScanFrag;}

    @Override
    public void openQRCodeScan(Bundle bundle) {
        // 构建针对 home 模块 QRCodeScanFrag 的 DeepLink
        String uriString = "https://www.vendor.example/home/QRCodeScanFrag";
        // The destination is found by matching this URI against the deep links declared in the
        // navigation graph, not by destination id.
        NavDeepLinkRequest deepLinkRequest = NavDeepLinkRequest.Builder
                .fromUri(Uri.parse(uriString))
                .build();

        NavController navController = AppSession.getInstance().getNavController();

        NavOptions navOptions = NavigationHelper.createDefaultNavOptions();
        // NavController.navigate throws IllegalArgumentException if no destination in the current
        // graph matches the URI.
        navController.navigate(deepLinkRequest, navOptions);
    }
}
