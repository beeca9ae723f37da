package com.dravonor.scene.vm;

import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.scene.repository.SceneRepository;

import java.util.List;

/**
 * A house's rooms, a room's devices, and the endpoints of a device a condition or task can use.
 */
public class SmartDeviceVM extends BaseViewModel<SceneRepository> {
    public final DataChangeListener<List<Room>> roomsLiveData = new DataChangeListener<>();
    public final DataChangeListener<List<DeviceBean>> devicesLiveData = new DataChangeListener<>();
    public final DataChangeListener<List<EndpointInfo>> endpointsLiveData = new DataChangeListener<>();

    @Override
    protected SceneRepository createRepository() {
        return new SceneRepository();
    }

    public void loadRooms(int houseId) {
        repository.loadRooms(houseId, roomsLiveData);
    }

    /**
     * roomId 0: the devices of the whole house.
     */
    public void loadDevices(int houseId, int roomId) {
        repository.loadDevices(houseId, roomId, devicesLiveData, null);
    }

    /**
     * tca: "trigger" for the endpoints a condition can use, "action" for a task's.
     */
    public void loadEndpoints(String virtualId, String tca) {
        repository.loadEndpoints(tca, virtualId, endpointsLiveData);
    }
}
