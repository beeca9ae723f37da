package com.dravonor.common.session;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.dravonor.common.HouseRepository;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.host.HostBridge;
import com.dravonor.common.host.TabConfig;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.router.RouteProvider;
import com.dravonor.common.service.SceneNavigator;
import com.dravonor.iot.bridge.HouseBridge;
import com.dravonor.login.session.LoginSessionImpl;
import com.dravonor.mine.MineRouteProvider;
import com.dravonor.scene.SceneNavigatorImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's registry: created at start, it holds the module parts and hands calls on to them.
 */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    private HostBridge hostBridge;
    private UserSession userSession;
    private SceneNavigator sceneNavigator;
    private final SmartCache smartCache = new SmartCache();
    private RouteProvider routeProvider;
    private final List<TabConfig> tabConfigs = new ArrayList<>();
    private boolean loggedIn;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        hostBridge = new HouseBridge();
        userSession = new LoginSessionImpl();
        sceneNavigator = new SceneNavigatorImpl();
        tabConfigs.add(sceneNavigator.getTabConfig());
        routeProvider = new MineRouteProvider();
    }

    public static UserSession getUserSession() {
        return INSTANCE.userSession;
    }

    public static List<TabConfig> getTabConfigs() {
        return INSTANCE.tabConfigs;
    }

    public static AppSession getLogoutHandler() {
        return INSTANCE;
    }

    public static AppSession getSessionHandler() {
        return INSTANCE;
    }

    public static AppSession getSession() {
        return INSTANCE;
    }

    public static SceneNavigator getSceneService() {
        return INSTANCE.sceneNavigator;
    }

    public static SmartCache getSmartCache() {
        return INSTANCE.smartCache;
    }

    public boolean isLoggedIn() {
        return userSession.isLoggedIn();
    }

    /**
     * Marks that the splash has handed over to the login flow, and opens the login screen.
     */
    public void setLoggedIn(boolean loggedIn) {
        if (loggedIn) {
            userSession.navigateToLogin(false);
        }
        this.loggedIn = loggedIn;
    }

    public void onLoginFinished(Bundle bundle) {
        hostBridge.getNavController().navigate(hostBridge.getMainFragmentId(), bundle);
    }

    /**
     * A call answered "login expired" (10002): the login screen opens, and the call waits for the
     * next login.
     */
    public void setLoginExpired(boolean expired) {
        if (expired) {
            userSession.navigateToLogin(false);
        }
    }

    /**
     * After a logout the login screen opens.
     */
    public void onLogout(boolean forced) {
        userSession.navigateToLogin(false);
    }

    /**
     * Forgets the session state kept here.
     */
    public void clear() {
        loggedIn = false;
    }

    public NavController getNavController() {
        return hostBridge.getNavController();
    }

    /**
     * Makes a house the current one; the MQTT connection then follows that house's events.
     */
    public void setCurrentHouse(House house) {
        hostBridge.setCurrentHouse(house);
        hostBridge.connectMqtt();
    }

    public House getCurrentHouse() {
        return hostBridge.getCurrentHouse();
    }

    public int getCurrentHouseId() {
        return hostBridge.getCurrentHouseId();
    }

    /**
     * Reloads the houses from the server; the current house is replaced by its fresh copy.
     */
    public void refreshHouses() {
        DataChangeListener<List<House>> houses = new DataChangeListener<>();
        houses.observeForever(response -> {
            for (House house : response.isSuccess() ? response.getData() : new ArrayList<House>()) {
                if (house.getHouseId() == getCurrentHouseId()) {
                    setCurrentHouse(house);
                }
            }
        });
        new HouseRepository().fetchHouses(houses);
    }

    public String getSystemVersion() {
        return hostBridge.getVersionName();
    }

    /**
     * Opens the mine module's house management.
     */
    public static void openHouseManage(Fragment fragment, Bundle bundle) {
        INSTANCE.routeProvider.navigateToHouseManage(fragment, bundle);
    }
}
