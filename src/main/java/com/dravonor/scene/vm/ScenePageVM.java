package com.dravonor.scene.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.scene.repository.AutomationRepository;

import java.util.List;

/**
 * The scene tab's houses.
 */
public class ScenePageVM extends BaseViewModel<AutomationRepository> {
    public final DataChangeListener<List<House>> houseList = new DataChangeListener<>();

    @Override
    protected AutomationRepository createRepository() {
        return new AutomationRepository();
    }

    public void loadData() {
        repository.loadHouses(houseList);
    }
}
