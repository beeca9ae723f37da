/*
 * Connects React Native pages to the host app's navigation. initEngine and clearCache forward to
 * the ReactManager singleton. openPage packs the page name, bundle file URL, component name and
 * launch options into one Bundle, turns it into a map, stores it as JSON in shared preferences
 * under a key built from virtualId, then navigates to the React fragment deep link with that same
 * virtualId. The remaining methods post events on LiveDataBus channels or send a local reload
 * broadcast.
 */
package com.dravonor.react;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.service.ReactModuleNavigator;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.common.util.NavigationHelper;

import java.util.HashMap;
import java.util.Map;

public class ReactNavigatorImpl implements ReactModuleNavigator {
    private final Bundle args = new Bundle();
    private final Gson gson = new Gson();

    /**
     * Gson cannot serialise a Bundle directly, so each key is copied into a map. Nested Bundles
     * become nested maps at any depth, for example the launch options Bundle that openPage puts
     * under "arg_launch_options".
     */
    private Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                // 递归处理嵌套的Bundle
                value = bundleToMap((Bundle) value);
            }
            map.put(key, value);
        }
        return map;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void initEngine(Application application) {
        ReactManager.getInstance().init(application);
    }


    @Override
    public void openPage(String pageName, String componentName, Bundle launchOptions) {
        // A null or empty page name falls back to "index".
        if (TextUtils.isEmpty(pageName)) {
            pageName = "index";
        }
        //加载分包的文件uri
        final String bundleFileUrl = launchOptions.getString("fileUrl");
        // launchOptions is dereferenced without a check, so a null value throws here. A missing
        // "virtualId" yields null, and the preference key below then ends in "null".
        String virtualId = launchOptions.getString("virtualId");
        Bundle params = new Bundle();
        params.putString("arg_launch_asset_name", pageName);
        params.putString("arg_launch_bundle_file_url", bundleFileUrl);
        params.putString("arg_component_name", componentName);
        params.putBundle("arg_launch_options", launchOptions);
        // The key carries the virtual id, for example "7" gives "arg_launch_fragment_result_7".
        // The same id is the navigation argument, so pages opened with different ids keep separate
        // stored arguments.
        String resultKey = String.format("arg_launch_fragment_result_%s", virtualId);
        SharedPrefsHelper.getInstance().putString(resultKey, gson.toJson(bundleToMap(params)));
        NavigationHelper.navigateToDestinationWithArgs(R.string.deepLink_react_frag, NavigationHelper.createDefaultNavOptions(), virtualId);
    }

    @Override
    public void clearCache() {
        ReactManager.getInstance().reset();
    }

    @Override
    public void refreshGateway() {
        LiveDataBus.getInstance().with("refresh_list", String.class).postValue("gateway");
    }

    @Override
    public int getFragmentId() {
        return R.id.reactFragment;
    }

    @Override
    public void sendReloadBroadcast() {
        // Only receivers registered through LocalBroadcastManager for ReactConstants.ACTION_RELOAD
        // get this intent; it never leaves the app process.
        Intent intent = new Intent(ReactConstants.ACTION_RELOAD);
        LocalBroadcastManager.getInstance(ActivityStackManager.getInstance().getCurrentActivity()).sendBroadcast(intent);
    }

    @Override
    public void closeAddChildDialog(String host) {
        LiveDataBus.getInstance().with("close_add_child_dialog", String.class).setValue(host);
    }


}
