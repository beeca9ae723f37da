/*
 * Scene module navigator. It opens the add, edit and device-list screens through deep links, keyed
 * by the session's current house. It stores ordered scene and automation id lists as JSON strings
 * in shared preferences, and it supplies the tab configuration. openSmartDetail asks an
 * AutomationVM scoped to the current activity to load a detail. On success it builds a Bundle,
 * navigates to the edit deep link, and then publishes that Bundle on the sticky "SmartDetailData"
 * channel.
 */
package com.dravonor.scene;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.bean.response.smart.Effiective;
import com.dravonor.common.bean.response.smart.SmartDetailInfo;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.service.SceneNavigator;
import com.dravonor.common.host.TabConfig;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.vm.AutomationVM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SceneNavigatorImpl implements SceneNavigator {
    private final Gson gson = new Gson();

    @Override
    public void openAddSmart() {
        // The current house is dereferenced without a null check, so this throws when the session
        // has no house.
        long currentHouseId = AppSession.getSession().getCurrentHouse().getHouseId();
        NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_add_smart, NavigationHelper.createDefaultNavOptions(), currentHouseId, DetailType.scene.name(), true);
    }

    @Override
    public List<String> getSceneList() {
        // With nothing saved, the default "" makes Gson return null, so callers can get null
        // rather than an empty list.
        String sceneListJson = SharedPrefsHelper.getInstance().getString("Scene_List_JSON", "");
        // The anonymous TypeToken subclass keeps the generic type List<String> for Gson at
        // runtime.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(sceneListJson, type);
    }

    @Override
    public TabConfig getTabConfig() {
        return new TabConfig(
                R.navigation.scene_nav_graph,
                R.id.sceneFragment,
                R.drawable.smart_tab_selector,
                R.string.scene_name
        );
    }

    @Override
    public void openDeviceList(String automation, String tab) {
        long currentHouseId = AppSession.getSession().getCurrentHouse().getHouseId();
        NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_multiController_device_list, NavigationHelper.createDefaultNavOptions(), currentHouseId, automation, true, tab);
    }

    @Override
    public void openSmartDetail(long sceneId, String detailType) {
        long currentHouseId = AppSession.getSession().getCurrentHouseId();
        AppCompatActivity activity = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
        // The cast requires the top activity to be an AppCompatActivity. Scoping the provider to
        // the activity returns the same AutomationVM on repeated calls, so the observer check
        // below sees observers added earlier.
        AutomationVM sharedVm = new ViewModelProvider(activity, new InstanceFactory()).get(AutomationVM.class);
        // Any type other than "scene" is sent as automation; for example, null or "rule" both load
        // an automation.
        sharedVm.loadSmartDetail(currentHouseId, sceneId, !DetailType.scene.name().equals(detailType) ? DetailType.automation.name() : detailType);
        // The detail is reloaded on every call, but only one observer is ever added; an active
        // observer handles the new result, with the house current when it arrives.
        if (sharedVm.smartDetail.hasActiveObservers()) return;
        // The observer is tied to the activity's lifecycle and stops receiving results once that
        // activity is destroyed.
        sharedVm.smartDetail.observe(activity, new ChangeObserver<SmartDetailInfo>() {
            @Override
            public void onSuccess(SmartDetailInfo item) {
                long houseId = AppSession.getSession().getCurrentHouseId();
                Bundle bundle = new Bundle();
                ArrayList<TaskModel> taskModels = item.getTasks();
                ArrayList<Trigger> triggers = item.getTriggers();
                Effiective effectiveTime = item.getEffectiveTime();
                String detailType = item.getType();
                String smartName = item.getName();
                String icon = item.getIcon();
                bundle.putParcelableArrayList("models", taskModels);
                bundle.putParcelableArrayList("triggers", triggers);
                bundle.putParcelable("effectiveTime", effectiveTime);
                // The numeric id is stored as a string, for example 15 becomes "15".
                bundle.putString("smartId", item.getId() + "");
                bundle.putString("houseId", String.valueOf(houseId));
                bundle.putString("DetailType", detailType);
                bundle.putString("smartName", smartName);
                bundle.putBoolean("fromReact", true);
                bundle.putString("icon", icon);
                // The bundle is set after navigation on the same sticky channel that SceneFragment
                // resets with an empty Bundle, so the last writer decides what the edit screen
                // finds.
                NavigationHelper.navigateToDestinationWithArgs(R.string.deeplink_edit_smart, NavigationHelper.createDefaultNavOptions(), houseId, detailType, smartName, true);
                LiveDataBus.getInstance().withSticky("SmartDetailData", Bundle.class).setValue(bundle);
            }
        });
    }

    @Override
    public List<String> getAutomationList() {
        String automationListJson = SharedPrefsHelper.getInstance().getString("Automation_List_JSON", "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // The same rule as getSceneList applies: an empty stored value gives null.
        return gson.fromJson(automationListJson, type);
    }

    @Override
    public void saveAutomationList(List<String> automationIds) {
        // A null list is saved as "null", which reads back as null.
        SharedPrefsHelper.getInstance().putString("Automation_List_JSON", gson.toJson(automationIds));
    }

    @Override
    public void saveSceneList(List<String> sceneIds) {
        SharedPrefsHelper.getInstance().putString("Scene_List_JSON", gson.toJson(sceneIds));
    }
}
