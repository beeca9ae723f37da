/*
 * Wraps the device calls of DeviceApi. Each method builds a request body, gets a DeviceApi
 * instance from the inherited apiClient and enqueues the call. Results therefore arrive later
 * through the given DataChangeListener, not as return values. Most methods pass the listener
 * straight into a DataChangeRetryCallback, while verifyDevice adapts the response in its own
 * callback. The class declares no fields, so calls do not depend on each other and need no order.
 */
package com.dravonor.mine.model;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.DeviceApi;
import com.dravonor.common.bean.response.mine.DeviceListResponse;
import com.dravonor.common.http.request.body.RemoveDeviceRequest;
import com.dravonor.common.http.request.body.VerifyDeviceRequest;
import com.dravonor.common.http.request.body.PageRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.BaseRetryCallback;
import com.dravonor.common.network.retry.DataChangeRetryCallback;

public class DeviceModel extends BaseRepository {
    public void removeDevice(String deviceId, DataChangeListener<Object> listener) {
        apiClient.create(DeviceApi.class)
                .removeDevice(new RemoveDeviceRequest(deviceId))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * The response body is dropped: any success reaches the listener as true, and a failure
     * forwards the server's message and code unchanged. The listener is never given false.
     */
    public void verifyDevice(String deviceSn, DataChangeListener<Boolean> listener) {
        apiClient.create(DeviceApi.class)
                .verifyDevice(new VerifyDeviceRequest(deviceSn))
                .enqueue(new BaseRetryCallback<Object>() {

                    @Override
                    protected void onSuccess(Object object) {
                        listener.onDataChanged(true);
                    }

                    @Override
                    protected void onFailure(String message, String code) {
                        listener.onFailure(message, code);
                    }
                });
    }

    /**
     * 获取设备状态
     *
     * @param page     页码
     * @param pageSize 每页条数
     * @param listener 操作监听器
     */
    public void getDeviceStatus(int page, int pageSize, DataChangeListener<DeviceListResponse> listener) {
        // The page and pageSize values go into a PageRequest unchanged, with no range check here;
        // getDeviceList and getDeviceHistory follow the same pattern against their own endpoints.
        apiClient.create(DeviceApi.class)
                .getDeviceStatus(new PageRequest(page, pageSize))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void getDeviceList(int page, int size, DataChangeListener<DeviceListResponse> listener) {

        apiClient.create(DeviceApi.class)
                .getDeviceList(new PageRequest(page, size))
                .enqueue(new DataChangeRetryCallback<>(listener));

    }

    public void getDeviceHistory(int page, int size, DataChangeListener<DeviceListResponse> listener) {
        apiClient.create(DeviceApi.class)
                .getDeviceHistory(new PageRequest(page, size))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

}
