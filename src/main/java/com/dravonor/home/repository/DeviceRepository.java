/*
 * Wraps the device, gateway, house and room endpoints that the home module uses to manage devices.
 * Each method builds a request body, creates the API from the inherited apiClient, sends it
 * asynchronously, and reports only through the caller's DataChangeListener. Every method except
 * fetchDevicesByRoom enqueues a Retrofit Call with a retrying callback. fetchDevicesByRoom instead
 * runs an Rx stream through applyErrorHandling on the io scheduler and delivers on the main
 * thread. No state is kept between calls.
 */
package com.dravonor.home.repository;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.DeviceApi;
import com.dravonor.common.api.GatewayApi;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.api.RoomApi;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceNameBean;
import com.dravonor.common.bean.share.DeviceQueryBean;
import com.dravonor.common.bean.share.DeviceSearchBean;
import com.dravonor.common.http.bean.request.DeviceCategoryRequest;
import com.dravonor.common.http.bean.request.DeviceInfoRequest;
import com.dravonor.common.http.bean.request.DeviceSettingRequest;
import com.dravonor.common.http.bean.request.GatewayDeviceQuery;
import com.dravonor.common.http.bean.request.GatewayInfoRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.callback.DataChangeCallback;
import com.dravonor.common.network.retry.BaseRetryCallback;
import com.dravonor.common.network.retry.DataChangeRetryCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;

public class DeviceRepository extends BaseRepository {

    /**
     * Lists the devices under one gateway, keyed by its virtual id and product id.
     */
    public void fetchDevices(String gwVirtualId, String productId, DataChangeListener<List<DeviceBean>> callback) {
        apiClient.create(GatewayApi.class)
                .getGatewayDevices(new GatewayDeviceQuery(gwVirtualId, productId))
                .enqueue(new DataChangeRetryCallback<>(callback));
    }

    public void updateDevice(int category, String deviceName, boolean isConnected, DataChangeListener<Object> callback){
        apiClient.create(DeviceApi.class)
                .updateDeviceSetting(new DeviceSettingRequest(category,deviceName,isConnected))
                .enqueue(new DataChangeRetryCallback<>(callback));
    }

    /**
     * The response body is ignored, so the listener gets true on any success, and on failure it
     * gets the error message and code unchanged.
     */
    public void renameDevice(long deviceId, String nickname, DataChangeListener<Boolean> listener){
        apiClient.create(DeviceApi.class)
                .renameDevice(new DeviceNameBean(deviceId,nickname))
                .enqueue(new BaseRetryCallback<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        listener.onDataChanged(true);
                    }

                    @Override
                    protected void onFailure(String errorMessage, String errorCode) {
                        listener.onFailure(errorMessage,errorCode);
                    }
                });
    }

    /**
     * Same success and failure mapping as renameDevice, but the request also carries the device
     * type and icon.
     */
    public void updateDeviceInfo(long deviceId, String nickname, String deviceType, String deviceIcon, DataChangeListener<Boolean> listener){
        apiClient.create(DeviceApi.class)
                .updateDeviceInfo(new DeviceInfoRequest(deviceId,nickname,deviceType,deviceIcon))
                .enqueue(new BaseRetryCallback<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        listener.onDataChanged(true);
                    }

                    @Override
                    protected void onFailure(String errorMessage, String errorCode) {
                        listener.onFailure(errorMessage,errorCode);
                    }
                });
    }

    public void fetchDeviceList(long houseId, long categoryId, String deviceSearchType, DataChangeListener<Object> callback){
        Call call;
        DataChangeRetryCallback retryCallback;
        // Chooses the endpoint by category. A categoryId above 0 asks DeviceApi for that
        // category's devices within the house, while 0 or a negative value asks HouseApi for every
        // device of the house. For example, categoryId 0 takes the getHouseDevices branch.
        if (categoryId>0){
            call = apiClient.create(DeviceApi.class)
                    .getDeviceList(new DeviceSearchBean(houseId,categoryId,deviceSearchType));
            retryCallback=new DataChangeRetryCallback<>(callback);
        }else{
            call = apiClient.create(HouseApi.class)
            .getHouseDevices(new DeviceSearchBean(houseId,deviceSearchType));
            retryCallback=new DataChangeRetryCallback<>(callback);
        }
        // The call is sent only after one of the two branches above has picked both the call and
        // its callback.
        call.enqueue(retryCallback);
    }

    public void removeGateway(String gatewayId, DataChangeListener<Object> callback){
        // Gateway removal takes a single-entry map with the key gwVirtualId rather than a request
        // object.
        Map<String,String> map=new HashMap<>();
        map.put("gwVirtualId",gatewayId);
        apiClient.create(GatewayApi.class)
        .removeGateway(map)
                .enqueue(new DataChangeRetryCallback<>(callback));
    }

    /**
     * Shares an endpoint with updateDeviceCategoryAndName; this variant leaves the device name out
     * of the request.
     */
    public void updateDeviceCategory(int categoryId, String productId, long deviceId, DataChangeListener<Boolean> listener){
        apiClient.create(GatewayApi.class)
                .updateDeviceCategory(new DeviceCategoryRequest(categoryId,productId,deviceId))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void updateDeviceCategoryAndName(int categoryId, String productId, long deviceId, String deviceName, DataChangeListener<Boolean> listener){
        apiClient.create(GatewayApi.class)
                .updateDeviceCategory(new DeviceCategoryRequest(categoryId,productId,deviceId,deviceName))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void fetchDevicesByRoom(int categoryId, DataChangeListener<List<DeviceBean>> callback){
        // DataChangeCallback adapts the listener to act as the Rx observer.
        DataChangeCallback<List<DeviceBean>> dataChangeCall = new DataChangeCallback<>(callback);
        // The query carries only the category id. Because results are observed on the main thread,
        // the listener runs on the UI thread.
        applyErrorHandling(apiClient.create(HouseApi.class)
                .getRoomDevices(new DeviceQueryBean(categoryId)))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataChangeCall);
    }

    public void fetchDevicesByHouse(int houseId, int categoryId, DataChangeListener<List<DeviceBean>> callback){
        // Sends both the house id and the category id to RoomApi.getDevices.
        apiClient.create(RoomApi.class)
                .getDevices(new DeviceQueryBean(houseId, categoryId))
                .enqueue(new DataChangeRetryCallback<>(callback));
    }

    public void updateGatewayInfo(int gatewayId, String nickName, String deviceIcon, DataChangeListener<Object> callback){
        // Updates a gateway's nickname and icon, keyed by its numeric id.
        apiClient.create(DeviceApi.class).updateGatewayInfo(new GatewayInfoRequest(gatewayId,nickName,deviceIcon))
                .enqueue(new DataChangeRetryCallback<>(callback));
    }

}
