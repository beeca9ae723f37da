/*
 * Implements the host bridge for this app. The shared CommonViewModel is looked up lazily from
 * whichever activity is on top of the activity stack. Each house selection is stored in that view
 * model's LiveData and also saved to shared preferences, as JSON and as its id. Reads of the
 * current house go through the same view model, while navigation and the MQTT connection are
 * handed to the Navigation library and HouseStatusRegistry.
 */
package com.dravonor.iot.bridge;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.util.ActivityStackManager;
import com.dravonor.common.CommonViewModel;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.host.HostBridge;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.iot.test.R;
import com.dravonor.mqtt.manager.HouseStatusRegistry;

public class HouseBridge implements HostBridge {
    /**
     * Created by the first call to setCurrentHouse or getCurrentHouse and reused after that, so it
     * stays bound to the activity that was current at that first call.
     */
    private CommonViewModel viewModel;
    private final String paramsKey  = "ReactNativeParams";
    private final Gson gson = new Gson();

    @Override
    public int getMainFragmentId() {
        return R.id.mainFragment;
    }

    @Override
    public void setCurrentHouse(House house) {
        if (viewModel == null) {
            AppCompatActivity ac = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
            viewModel = new ViewModelProvider(ac, new InstanceFactory()).get(CommonViewModel.class);
        }
        // setValue must run on the main thread, and house must be non-null because its id is read
        // two lines below.
        viewModel.selectedHouse.setValue(house);
        SharedPrefsHelper.getInstance().putString("currentHouse", gson.toJson(house));
        SharedPrefsHelper.getInstance().putString("lastSelectedHouseId", String.valueOf(house.getHouseId()));
    }

    @Override
    public int getCurrentHouseId() {
        House house = getCurrentHouse();
        // Returns 0 while the view model holds no house.
        return house != null ? house.getHouseId() : 0;
    }

    @Override
    public String getVersionName() {
        return "1.0.6";
    }

    @Override
    public NavController getNavController() {
        AppCompatActivity ac = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
        // Throws IllegalStateException if the current activity has no NavController at
        // container.
        return Navigation.findNavController(ac, R.id.container);
    }

    @Override
    public void connectMqtt() {
        HouseStatusRegistry.connect();
    }

    @Override
    public House getCurrentHouse() {
        if (viewModel == null) {
            AppCompatActivity ac = (AppCompatActivity) ActivityStackManager.getInstance().getCurrentActivity();
            viewModel = new ViewModelProvider(ac, new InstanceFactory()).get(CommonViewModel.class);
        }
        return viewModel.selectedHouse.getValue();
    }
}
