/*
 * Forwards the scene tab's house request and the editor's requests to AutomationRepository, each
 * into its own DataChangeListener. Create and update differ in their inputs and in where the
 * result goes. createSmart takes an enable flag and reports an Integer into createResult.
 * updateSmart takes the existing smartId and reports into updateResult.
 */
package com.dravonor.scene.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.response.smart.Effiective;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.Trigger;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.scene.repository.AutomationRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene tab's houses, and the editor's saves: create, update and delete a smart, and the icons
 * a scene may take.
 */
public class ScenePageVM extends BaseViewModel<AutomationRepository> {
    public final DataChangeListener<List<House>> houseList = new DataChangeListener<>();
    public final DataChangeListener<Integer> createResult = new DataChangeListener<>();
    public final DataChangeListener<Object> updateResult = new DataChangeListener<>();
    public final DataChangeListener<Object> deleteResult = new DataChangeListener<>();
    public final DataChangeListener<Object> removeResult = new DataChangeListener<>();
    public final DataChangeListener<List<String>> iconResult = new DataChangeListener<>();

    @Override
    protected AutomationRepository createRepository() {
        return new AutomationRepository();
    }

    public void loadData() {
        repository.loadHouses(houseList);
    }

    public void loadIcons(String type) {
        // The type picks which icons are asked for; the answer arrives in iconResult as strings.
        repository.loadTypes(type, iconResult);
    }

    /**
     * enable: null for a scene; an automation's "enable now" answer.
     */
    public void createSmart(String name, String type, String triggerLimit, String icon, ArrayList<Trigger> triggers,
                            ArrayList<TaskModel> tasks, Effiective effective, boolean showHome, int houseId, Boolean enable) {
        // All arguments pass through unchanged and in the same order, with createResult appended
        // as the receiver.
        repository.saveAutomation(name, type, triggerLimit, icon, triggers, tasks, effective, showHome, houseId, enable, createResult);
    }

    public void updateSmart(int smartId, String name, String type, String triggerLimit, String icon, ArrayList<Trigger> triggers,
                            ArrayList<TaskModel> tasks, Effiective effective, boolean showHome, int houseId) {
        // Unlike createSmart there is no enable argument; smartId tells the repository which smart
        // the save is for.
        repository.saveTaskAndTriggers(smartId, name, type, triggerLimit, icon, triggers, tasks, effective, showHome, houseId, updateResult);
    }

    public void deleteSmart(int houseId, int smartId, String type) {
        // The argument order changes here: deleteSmart takes houseId first, while the repository
        // takes smartId first.
        repository.removeItem(smartId, houseId, type, deleteResult);
    }
}
