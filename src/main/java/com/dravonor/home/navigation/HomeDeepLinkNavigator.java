/*
 * Fulfils the shared DeviceNavigator contract for the home module. It turns requests from other
 * modules either into NavigationHelper calls addressed by deep-link string resources, or into a
 * dialog fragment that the caller shows itself. It holds no state, and each call builds its own
 * navigation options.
 */
package com.dravonor.home.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;

import com.dravonor.common.navigation.DeviceNavigator;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.home.view.ConfirmOpenNetworkDialogFrag;

public class HomeDeepLinkNavigator implements DeviceNavigator {

    @Override
    public void openSingleSearchDevice(String deviceId, String deviceType) {
        // 创建 Bundle
        Bundle args = new Bundle();
        args.putString("GwVirtualId", deviceId);
        args.putString("ProductId", deviceType);

        // 配置 NavOptions
        NavOptions navOptions = new NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_anim)
                .setEnterAnim(R.anim.slide_enter_anim)
                .setPopExitAnim(R.anim.pop_out_anim)
                .setPopEnterAnim(R.anim.pop_enter_anim)
                .build();

        // The device id and type go to NavigationHelper as plain deep-link arguments, along with
        // the slide animations built above for forward and back transitions.
        NavigationHelper.navigateToDestinationWithArgs(
                R.string.deeplink_home_single_search_device,
                navOptions,
                deviceId,
                deviceType
        );
    }

    @Override
    public Fragment createConfirmOpenNetworkDialog(String gatewayId, String categoryId) {
        // This only creates the dialog fragment; the caller chooses when and where to show it.
        return ConfirmOpenNetworkDialogFrag.newInstance(gatewayId, categoryId);
    }

    @Override
    public void openDeviceCategoryManage(Fragment lifecycleFragment, Bundle savedInstanceState) {
        // The single argument is whether savedInstanceState is non-null, that is, whether the
        // calling screen is being restored rather than created fresh.
        NavigationHelper.navigateToDestinationWithArgs(
                R.string.deeplink_device_category_manage,
                NavigationHelper.createDefaultNavOptions(),
                savedInstanceState != null
        );
    }

}
