/*
 * Sends house, room and device-binding requests through HouseApi and RoomApi instances created
 * from the inherited apiClient. Most methods put their arguments into a request class, or into a
 * small HashMap keyed by field names, and enqueue the call so that DataChangeRetryCallback reports
 * to the listener. setDefaultHouse and getHouseList instead pass an observable through
 * applyErrorHandling and subscribe a DataChangeCallback. addRoom and updateDevice adapt the
 * outcome in their own BaseRetryCallback. The class declares no fields, so each call stands alone.
 */
package com.dravonor.mine.model;

import android.util.Log;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.api.RoomApi;
import com.dravonor.common.bean.response.mine.HouseDetailResponse;
import com.dravonor.common.bean.response.mine.HouseStatusResponse;
import com.dravonor.common.bean.response.mine.HouseSummaryResponse;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.bean.request.DeviceControlRequest;
import com.dravonor.common.http.request.body.UpdateHouseSettingRequest;
import com.dravonor.common.http.request.body.AddRoomRequest;
import com.dravonor.common.http.request.body.UpdateDeviceRequest;
import com.dravonor.common.http.request.body.BindDeviceRequest;
import com.dravonor.common.http.request.body.SaveHouseRequest;
import com.dravonor.common.http.request.body.HouseDeviceRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.BaseRetryCallback;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.network.callback.DataChangeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class HouseModel extends BaseRepository {

    /**
     * houseId is boxed as a Long here, while deleteHouse puts the same key in as an Integer.
     */
    public void removeHouse(long houseId, DataChangeListener<Object> listener){
        Map<String,Object> config = new HashMap<>();
        config.put("houseId", houseId);
        apiClient.create(HouseApi.class)
                .removeHouse(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * DeviceControlRequest is reused to carry the house id and the default flag, in that order.
     */
    public void setDefaultHouse(String id, boolean def, DataChangeListener<Object> listener){

        applyErrorHandling(apiClient.create(HouseApi.class)
                .setDefaultHouse(new DeviceControlRequest(id, def)))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    /**
     * The house id and device id are wrapped in HouseDeviceRequest in that order.
     */
    public void submitHouseDevice(long houseId, long deviceId, DataChangeListener<Object> listener) {
        apiClient.create(HouseApi.class)
                .submitHouseDevice(new HouseDeviceRequest(houseId, deviceId))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }


    /*
    * 保存房屋信息
    * */
    public void saveHouse(String houseId,String address,String ownerName,DataChangeListener<Object> listener) {
        // The arguments go into SaveHouseRequest in the same order as the parameters.
        SaveHouseRequest saveHouseRequest = new SaveHouseRequest(houseId, address, ownerName);

        apiClient.create(HouseApi.class)
                .saveHouse(saveHouseRequest)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void deleteHouse(int houseId, DataChangeListener<Object> listener) {
        Map<String, Integer> config = new HashMap<>();
        config.put("houseId", houseId);

        apiClient.create(HouseApi.class)
                .deleteHouse(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }





    /**
     * 验证授权码
     *
     * @param authCode 授权码
     * @param listener 操作监听器
     */
    public void verifyAuthCode(String houseId,String authCode, DataChangeListener<Object> listener) {
        // 创建授权码验证请求参数
        Map<String, String> config = new HashMap<>();
        // Both values travel in one map, under the keys houseId and authCode.
        config.put("houseId",houseId);
        config.put("authCode", authCode);

        // 调用API验证授权码
        apiClient.create(HouseApi.class)
                .verifyAuthCode(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void getRecommendRooms(int limit, DataChangeListener<List<String>> listener) {
        Map<String, Integer> config = new HashMap<>();
        // The limit argument is sent as the isRecommend entry, and no other field is added.
        config.put("isRecommend", limit);
        apiClient.create(RoomApi.class)
                .getRecommendRooms(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }


    //房屋详情
    public void getHouseDetail(String houseId, DataChangeListener<HouseDetailResponse> listener) {
        // The house id string is the only entry in the query map.
        Map<String, String> config = new HashMap<>();
        config.put("houseId", houseId);
        apiClient.create(HouseApi.class)
                .getHouseDetail(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }


    /**
     * 绑定设备到房屋 (扫码添加设备)
     * 这个接口是绑定设备到房屋的接口，用来绑定扫码的设备。
     * houseId (title=[房屋ID，从房屋得到])
     * deviceSn (title=[qrCode 设备ID])
     * deviceName(title=[设备名称])
     * roomId (title=[房间，小区和楼栋没有房间])
     */
    public void bindDevice(long houseId, String sn, String deviceName, long roomId, DataChangeListener<Object> listener) {
        // Per the doc, only houses have rooms and communities and buildings do not; the roomId
        // given is still sent unchanged in every case.
        apiClient.create(HouseApi.class)
                .bindDevice(new BindDeviceRequest(houseId, sn, deviceName, roomId))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void getHouseStatus(int houseId, DataChangeListener<HouseStatusResponse> listener) {
        // 创建一个新的Map
        Map<String, Integer> config = new HashMap<>();
        // 将houseId作为查询参数添加到Map中
        config.put("houseId", houseId);
        apiClient.create(HouseApi.class)
                .getHouseStatus(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void getHouseList(DataChangeListener<List<House>> listener) {
        // The chain subscribes on io and observes on the main thread, so the house list reaches
        // the listener through DataChangeCallback on the UI thread.
        applyErrorHandling(apiClient.create(HouseApi.class)
                .getHouseList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    public void getHouseSummary(int houseId, DataChangeListener<HouseSummaryResponse> listener){
        Map<String,Object> config = new HashMap<>();
        // The int houseId is boxed as an Integer inside an Object-valued map.
        config.put("houseId", houseId);
        apiClient.create(HouseApi.class)
                .getHouseSummary(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void updateHouseSetting(int homeId, int d, DataChangeListener<Object> listener){
        // homeId and d go into UpdateHouseSettingRequest unchanged; that class decides what d
        // means.
        apiClient.create(HouseApi.class)
                .updateHouseSetting(new UpdateHouseSettingRequest(homeId,d))
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * 通过二维码绑定房屋
     *
     * @param qrCode 二维码内容
     * @param listener 操作监听器
     */
    public void bindByQrCode(String qrCode, DataChangeListener<Object> listener) {
        // 创建房屋二维码绑定请求参数
        Map<String, String> config = new HashMap<>();
        // Only the scanned code is sent; bindQrCode, below, sends the house id with it.
        config.put("qrCode", qrCode);

        // 调用API绑定房屋二维码
        apiClient.create(HouseApi.class)
                .bindByQrCode(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    public void bindQrCode(int houseId,String qrCode,DataChangeListener<Object> listener){
        Map<String,Object> config = new HashMap<>();
        // Both entries share one Object-valued map, so houseId goes as an Integer next to the
        // qrCode string.
        config.put("houseId",houseId);
        config.put("qrCode",qrCode);
        apiClient.create(HouseApi.class)
                .bindQrCode(config)
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * The body is built as AddRoomRequest(name, number, houseId), a different order from this
     * method's parameters, so check both when either signature changes.
     */
    public void addRoom(String houseId, int number, String name, DataChangeListener<String> listener){


        // 准备房间数据
        AddRoomRequest roomData = new AddRoomRequest(name, number, houseId);

        // 执行API调用
        apiClient.create(HouseApi.class)
                .addRoom(roomData)
                .enqueue(new BaseRetryCallback<Object>(){

                    @Override
                    protected void onSuccess(Object object) {
                        // The listener gets the houseId passed in, not the response; adding a room
                        // to house "12" reports "12".
                        listener.onDataChanged(houseId);
                    }

                    @Override
                    protected void onFailure(String message, String code) {
                        // Failures forward the server's message and code unchanged.
                        listener.onFailure(message,code);
                    }

                });
    }

    /**
     * 更新设备信息
     *
     * @param houseId  房屋ID
     * @param deviceSn 设备序列号
     * @param modelNumber 设备型号
     * @param deviceName   设备名称
     * @param listener 操作监听器
     */
    public void updateDevice(long houseId, long deviceSn, String modelNumber, Long deviceName,DataChangeListener<Object> listener){
        // 执行API调用
        apiClient.create(HouseApi.class)
                .updateDevice(new UpdateDeviceRequest(houseId,deviceSn,modelNumber,deviceName))
                .enqueue(new BaseRetryCallback<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        // Unlike addRoom, the raw server result is passed on as it arrives.
                        listener.onDataChanged(result);
                    }

                    @Override
                    protected void onFailure(String message, String code) {
                        listener.onFailure(message,code);
                        // After the listener is told, the same message and code are logged at
                        // debug level under the okhttp tag.
                        Log.d("okhttp", "error: " + message+"\n"+" code: "+code);
                    }
                });
    }
}
