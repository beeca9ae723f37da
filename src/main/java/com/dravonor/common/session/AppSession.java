package com.dravonor.common.session;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.dravonor.common.bean.share.House;
import com.dravonor.common.host.HostBridge;
import com.dravonor.common.host.TabConfig;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.navigation.DeviceNavigator;
import com.dravonor.common.navigation.ModuleNavigator;
import com.dravonor.common.util.LiveDataKeys;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.home.navigation.HomeDeepLinkNavigator;
import com.dravonor.home.navigation.HomeNavConfig;
import com.dravonor.home.repository.HouseRepository;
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
    private ModuleNavigator moduleNavigator;
    private DeviceNavigator deviceNavigator;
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
        moduleNavigator = new HomeNavConfig();
        deviceNavigator = new HomeDeepLinkNavigator();
        sceneNavigator = new SceneNavigatorImpl();
        // A new session has no current house yet, so no home refresh is pending.
        LiveDataBus.getInstance().remove(LiveDataKeys.HOME_REFRESH);
        tabConfigs.clear();
        tabConfigs.add(moduleNavigator.getTabConfig());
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

    /**
     * The main screen opens, the user's houses load, and the last selected one (else the first)
     * becomes the current house; the home screen is then told to show it.
     */
    public void onLoginFinished(Bundle bundle) {
        moduleNavigator.openMainFragment(bundle);
        new HouseRepository().fetchHouseList(new DataChangeListener<List<House>>() {
            @Override
            public void onDataChanged(List<House> houses) {
                if (houses == null || houses.isEmpty()) {
                    return;
                }
                House current = houses.get(0);
                String lastId = SharedPrefsHelper.getInstance().getString("lastSelectedHouseId", "");
                for (House house : houses) {
                    if (lastId.equals(String.valueOf(house.getHouseId()))) {
                        current = house;
                    }
                }
                setCurrentHouse(current);
                moduleNavigator.postHomeRefresh();
            }
        });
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
        new HouseRepository().fetchHouseList(new DataChangeListener<List<House>>() {
            @Override
            public void onDataChanged(List<House> houses) {
                for (House house : houses) {
                    if (house.getHouseId() == getCurrentHouseId()) {
                        setCurrentHouse(house);
                    }
                }
            }
        });
    }

    /**
     * The id of the activity graph's start screen (the splash), popped when the main screen opens.
     */
    public int getStartDestinationId() {
        return getNavController().getGraph().getStartDestination();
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
