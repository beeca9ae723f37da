/*
 * Forwards the list, detail and enable requests to AutomationRepository. Each request reports into
 * its own DataChangeListener field, which the fragments observe.
 */
package com.dravonor.scene.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.response.smart.SmartDetailInfo;
import com.dravonor.common.bean.response.smart.SmartItem;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.repository.AutomationRepository;

import java.util.List;

/**
 * A house's automation and scene lists, one smart's detail, and the enable switch.
 */
public class AutomationVM extends BaseViewModel<AutomationRepository> {
    public final DataChangeListener<SmartDetailInfo> smartDetail = new DataChangeListener<>();
    /**
     * automationList and smartList both hold SmartItem lists. loadAutomationList fills the first
     * and loadSceneList the second, so an observer sees only the load it is paired with.
     */
    public final DataChangeListener<List<SmartItem>> automationList = new DataChangeListener<>();
    public final DataChangeListener<Object> enableResult = new DataChangeListener<>();
    public final DataChangeListener<List<SmartItem>> smartList = new DataChangeListener<>();

    @Override
    protected AutomationRepository createRepository() {
        return new AutomationRepository();
    }

    public void loadSmartDetail(long houseId, long id, String type) {
        repository.loadDetail(houseId, id, type, smartDetail);
    }

    public void loadAutomationList(long houseId) {
        // This is the same repository call as loadSceneList, fixed to the automation type with
        // autoPlay null.
        repository.loadTaskList(houseId, null, DetailType.automation.name(), automationList);
    }

    public void setSmartEnabled(int id, long houseId, String type, boolean enable) {
        // Note the argument order: the id comes before houseId, and the outcome lands in
        // enableResult.
        repository.updateStatus(id, houseId, type, enable, enableResult);
    }

    /**
     * autoPlay null lists them all.
     */
    public void loadSceneList(long houseId, Boolean autoPlay, String type) {
        repository.loadTaskList(houseId, autoPlay, type, smartList);
    }
}
