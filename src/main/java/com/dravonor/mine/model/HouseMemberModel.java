/*
 * Loads each house together with its devices, and sends requests for house members, statistics and
 * settings. loadHouseDevices chains Rx observables: it fetches the house list first, runs one
 * device request per house, and zips the answers into one response built locally for the listener.
 * The other methods each enqueue a single call on an API instance created from the inherited
 * apiClient. addHouseMember and saveSettings take no listener, unlike the rest.
 */
package com.dravonor.mine.model;

import com.dravonor.common.BaseRepository;
import com.dravonor.common.api.DeviceApi;
import com.dravonor.common.api.HouseApi;
import com.dravonor.common.bean.response.mine.HouseStatsResponse;
import com.dravonor.common.bean.response.mine.HouseWithDevices;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.DeviceListRequest;
import com.dravonor.common.bean.share.House;
import com.dravonor.common.http.request.body.HouseMemberRequest;
import com.dravonor.common.http.request.body.SaveSettingsRequest;
import com.dravonor.common.livedata.DataChangeListener;
import com.dravonor.common.network.retry.BaseRetryCallback;
import com.dravonor.common.network.retry.DataChangeRetryCallback;
import com.dravonor.common.network.callback.DataChangeCallback;
import com.dravonor.net.NetResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HouseMemberModel extends BaseRepository {

    /**
     * The chain subscribes on the io scheduler and observes on the Android main thread, so the
     * network calls run off the UI thread and DataChangeCallback receives the combined list on it.
     */
    public void loadHouseDevices(DataChangeListener<List<HouseWithDevices>> listener) {
        // One HouseApi instance serves the house-list call and every per-house device call made
        // inside the flatMap.
        HouseApi houseManagerApi = apiClient.create(HouseApi.class);
        applyErrorHandling(houseManagerApi
                .getHouseList())
                .flatMap(new Function<NetResponse<List<House>>, ObservableSource<NetResponse<List<HouseWithDevices>>>>() {
                    @Override
                    public ObservableSource<NetResponse<List<HouseWithDevices>>> apply(NetResponse<List<House>> houseListResponse) throws Throwable {
                        List<ObservableSource<HouseWithDevices>> houseObservableList = new ArrayList<>();
                        List<House> houseList = houseListResponse.getData();
                        // With no houses the listener is given null directly, and the empty
                        // observable emits no item, so DataChangeCallback gets no value in this
                        // case.
                        if (houseList.isEmpty()) {
                            listener.onDataChanged(null);
                            return Observable.empty();
                        } else {
                            // Each device request is only assembled here; it runs when zip
                            // subscribes to it below.
                            for (House house : houseList) {
                                int houseId = house.getHouseId();
                                DeviceListRequest request = new DeviceListRequest(houseId);
                                houseObservableList.add(
                                        houseManagerApi.getHouseDevices(request)
                                                .flatMap(new Function<NetResponse<List<DeviceBean>>, ObservableSource<HouseWithDevices>>() {
                                                    @Override
                                                    public ObservableSource<HouseWithDevices> apply(NetResponse<List<DeviceBean>> netResponse) throws Throwable {
                                                        // The house captured from the loop is paired with
                                                        // the device list from its own request, so every
                                                        // zipped item stays tied to the right house.
                                                        HouseWithDevices houseWithDevices = new HouseWithDevices(house, netResponse.getData());
                                                        return Observable.just(houseWithDevices);
                                                    }
                                                }));
                            }
                            // 合并所有房屋的设备请求结果
                            return Observable.zip(houseObservableList, new Function<Object[], NetResponse<List<HouseWithDevices>>>() {
                                // zip waits for one item from every device observable and passes
                                // them in the same order as houseList. For two houses A and B the
                                // array is [A with devices, B with devices]. If any device call
                                // errors, zip errors and no list is built.
                                @Override
                                public NetResponse<List<HouseWithDevices>> apply(Object[] objects) {
                                    NetResponse<List<HouseWithDevices>> netResponse = new NetResponse<>();
                                    List<HouseWithDevices> houseWithDevicesList = new ArrayList<>();
                                    for (Object obj : objects) {
                                        // zip hands over an untyped Object array, so each element
                                        // is type-checked before the cast and any other element is
                                        // skipped.
                                        if (obj instanceof HouseWithDevices) {
                                            houseWithDevicesList.add((HouseWithDevices) obj);
                                        }
                                    }
                                    // The envelope is filled in locally because the combined list
                                    // comes from several responses rather than one server reply;
                                    // code "0", an empty message and success "true" mark it as a
                                    // successful result.
                                    netResponse.setCode("0");
                                    netResponse.setMessage("");
                                    netResponse.setSuccess("true");
                                    netResponse.setData(houseWithDevicesList);
                                    return netResponse;
                                }
                            });
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataChangeCallback<>(listener));
    }

    /**
     * The four arguments go into HouseMemberRequest in the same order, and the request is sent
     * through DeviceApi, not HouseApi.
     */
    public void addHouseMember(String houseId, String houseName, String displayName, String linkMobile) {

        apiClient.create(DeviceApi.class)
                .addHouseMember(new HouseMemberRequest(houseId, houseName, displayName, linkMobile))
                .enqueue(new BaseRetryCallback<Object>() {

                    @Override
                    protected void onSuccess(Object object) {
                    }

                    @Override
                    protected void onFailure(String message, String code) {
                    }

                });
    }

    /**
     * 获取房屋与设备状态统计
     *
     * @param listener 数据变化监听器
     */
    public void getHouseStats(DataChangeListener<HouseStatsResponse> listener) {
        // Sent through DeviceApi with no request body; DataChangeRetryCallback delivers the
        // statistics to the listener.
        apiClient.create(DeviceApi.class)
                .getHouseStats()
                .enqueue(new DataChangeRetryCallback<>(listener));
    }

    /**
     * 保存用户设置
     *
     * @param allowSharing    是否允许分享
     * @param smartLighting   智能灯控制
     * @param smartPlug      智能插排控制
     * @param smartController  智能控制器控制
     * @param securitySystem 安全系统
     * @param waterFlowControl     水浸传感器通知
     */
    public void saveSettings(boolean allowSharing, boolean smartLighting, boolean smartPlug,
                           String smartController, boolean securitySystem,
                           boolean waterFlowControl,boolean gasDetection,boolean illegalIntrusion
    ) {
        // 创建设置请求对象
        SaveSettingsRequest request = new SaveSettingsRequest(allowSharing, smartLighting, smartPlug, smartController, securitySystem, waterFlowControl,gasDetection,illegalIntrusion);

        // 调用API保存设置
        apiClient.create(DeviceApi.class)
                .saveSettings(request)
                .enqueue(new BaseRetryCallback<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                    }

                    @Override
                    protected void onFailure(String message, String code) {
                    }
                });
    }

}
