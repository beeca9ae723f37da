package com.dravonor.common.service;

import android.app.Application;
import android.os.Bundle;

/**
 * The react module's part: its engine, its pages and the events they listen for.
 */
public interface ReactModuleNavigator {
    boolean isFullscreen();

    void initEngine(Application application);

    void openPage(String pageName, String componentName, Bundle launchOptions);

    void clearCache();

    void refreshGateway();

    int getFragmentId();

    void sendReloadBroadcast();

    void closeAddChildDialog(String host);
}
