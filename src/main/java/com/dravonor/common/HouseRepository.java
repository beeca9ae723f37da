/*
 * Wraps the house endpoints of HouseApi: each method builds the request stream, passes it through
 * applyErrorHandling, and hands the outcome to the caller's listener via DataChangeCallback on the
 * main thread.
 */
package com.dravonor.common;

import com.dravonor.common.api.HouseApi;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.bean.request.DeviceControlRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.callback.DataChangeCallback;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class HouseRepository extends BaseRepository {
    public void fetchHouses(DataChangeListener<List<House>> listener) {
        // The request runs on an I/O thread and the callback on the main thread, so the listener
        // may touch views.
        applyErrorHandling(apiClient.create(HouseApi.class)
                .getHouseList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    public void sendDeviceCommand(String virtualId, boolean isOpened, DataChangeListener<Object> listener) {
        // Carries the device id and the desired open or closed state.
        DeviceControlRequest request = new DeviceControlRequest(virtualId, isOpened);
        applyErrorHandling(apiClient.create(HouseApi.class)
                .controlDevice(request))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }
}
