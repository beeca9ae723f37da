/*
 * Sends gateway and device-detail requests for the home module: reading one device's detail,
 * moving a device into a category, binding a gateway and reading a gateway's info. Each method
 * creates its API from the inherited apiClient and enqueues the call with a callback that reports
 * to the caller's DataChangeListener. bindGateway alone uses a Gson-based callback, which passes
 * an error data string on failure as well as the message and code.
 */
package com.dravonor.home.repository;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.DeviceApi;
import com.dravonor.common.api.GatewayApi;
import com.dravonor.common.api.RoomApi;
import com.dravonor.common.bean.response.home.GatewayBean;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.http.bean.request.DeviceDetailRequest;
import com.dravonor.common.http.bean.request.GatewayBindRequest;
import com.dravonor.common.http.bean.request.RoomDeviceRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.network.retry.GsonRetryCallback;

public class GatewayRepository extends BaseRepository {

    public void fetchDeviceDetail(long deviceId, String productId, String gatewayId, DataChangeListener<DeviceBean> listener){
        // The request constructor takes the gateway id before the product id, which is the reverse
        // of this method's parameter order.
        apiClient.create(DeviceApi.class)
                .getDeviceDetail(new DeviceDetailRequest(deviceId,gatewayId,productId))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void updateRoomDevices(int categoryId, String deviceId, DataChangeListener<Object> listener){
        // Builds the same RoomApi request as RoomRepository.updateRoomDevice.
        apiClient.create(RoomApi.class)
                .updateRoomDevice(new RoomDeviceRequest(categoryId,deviceId))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void bindGateway(String productId, String deviceId, String deviceName, boolean isReset, DataChangeListener<GatewayBean> callback){
        apiClient.create(GatewayApi.class)
                .bindGateway(new GatewayBindRequest(productId,deviceId,deviceName,isReset))
                .enqueue(new GsonRetryCallback<GatewayBean>() {
                    @Override
                    protected void onError(String errorMessage, String errorCode, String errorData) {
                        // On failure the listener gets the error data string in addition to the
                        // message and code, through onErrorWithData rather than onFailure.
                        callback.onErrorWithData(errorMessage,errorCode,errorData);
                    }

                    @Override
                    protected void onSuccess(GatewayBean data) {
                        callback.onDataChanged(data);
                    }
                });
    }

    public void fetchGatewayInfo(String gatewayId, String id, String deviceType, DataChangeListener<GatewayBean> callback){
        // Reuses GatewayBindRequest in its three-argument form, with gatewayId, id and deviceType
        // in that order.
        apiClient.create(GatewayApi.class)
                .getGatewayInfo(new GatewayBindRequest(gatewayId,id,deviceType))
                .enqueue(new DataChangeRetryCallback<>(callback));
    }

}
