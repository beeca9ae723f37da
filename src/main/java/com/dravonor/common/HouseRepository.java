package com.dravonor.common;

import com.dravonor.common.api.HouseApi;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.bean.request.DeviceControlRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.callback.DataChangeCallback;

import java.util.List;

/**
 * Each call hands its result to the given listener through DataChangeCallback instead of returning
 * it.
 */
public class HouseRepository extends BaseRepository {
    public void fetchHouses(DataChangeListener<List<House>> listener) {
        // applyErrorHandling wraps the raw API call before the remaining chained steps are added.
        applyErrorHandling(apiClient.create(HouseApi.class)
                .getHouses())
                .r(b.a.a.h.a_2.a())
                .m(b.a.a.a.b.b_2.b())
                .a(new DataChangeCallback<>(listener));
    }

    public void sendDeviceCommand(String virtualId, boolean isOpened, DataChangeListener<Object> listener) {
        // Carries the device's virtualId and the desired open state.
        DeviceControlRequest request = new DeviceControlRequest(virtualId, isOpened);
        applyErrorHandling(apiClient.create(HouseApi.class)
                .controlDevice(request))
                .r(b.a.a.a.b.b_2.b())
                .m(b.a.a.a.b.b_2.b())
                .a(new DataChangeCallback<>(listener));
    }
}
