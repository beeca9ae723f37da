package com.dravonor.common.service;

import com.dravonor.common.host.TabConfig;

import java.util.List;

/**
 * What the scene module offers the others: its tab, its screens, and the stored scene and
 * automation id lists.
 */
public interface SceneNavigator {
    void openAddSmart();

    List<String> getSceneList();

    TabConfig getTabConfig();

    void openDeviceList(String automation, String tab);

    void openSmartDetail(long sceneId, String detailType);

    List<String> getAutomationList();

    void saveAutomationList(List<String> automationIds);

    void saveSceneList(List<String> sceneIds);
}
