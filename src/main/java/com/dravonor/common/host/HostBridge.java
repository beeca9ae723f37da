package com.dravonor.common.host;

import androidx.navigation.NavController;

import com.dravonor.common.bean.share.House;

/**
 * What the app shell offers the modules: the activity's navigation, the current house, MQTT.
 */
public interface HostBridge {
    int getMainFragmentId();

    void setCurrentHouse(House house);

    int getCurrentHouseId();

    String getVersionName();

    NavController getNavController();

    void connectMqtt();

    House getCurrentHouse();
}
