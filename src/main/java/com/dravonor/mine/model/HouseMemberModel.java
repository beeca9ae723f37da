package com.dravonor.mine.model;

import b.a.a.d.g;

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

import io.reactivex.rxjava3.core.h;
import io.reactivex.rxjava3.core.j;

import java.util.ArrayList;
import java.util.List;

public class HouseMemberModel extends BaseRepository {

    /**
     * Fetches the house list, then issues one device request per house, and merges the results
     * into a single response so the listener receives every house at once.
     */
    public void loadHouseDevices(DataChangeListener<List<HouseWithDevices>> listener) {
        HouseApi houseManagerApi = apiClient.create(HouseApi.class);
        applyErrorHandling(houseManagerApi
                .getHouseList())
                .f(new g<NetResponse<List<House>>, j<NetResponse<List<HouseWithDevices>>>>() {
                    @Override
                    public j<NetResponse<List<HouseWithDevices>>> apply(NetResponse<List<House>> r) throws Throwable {
                        List<j<HouseWithDevices>> houseObservableList = new ArrayList<>();
                        List<House> houseList = r.getData();
                        // An empty list is reported as null straight to the listener from inside
                        // this step, not through the chain's own callback, so callers must treat
                        // null as no houses.
                        if (houseList.isEmpty()) {
                            listener.onDataChanged(null);
                            return h.c();
                        } else {
                            // Each device request is paired with the House it was made for, held
                            // by the loop variable, so every result keeps its house.
                            for (House house : houseList) {
                                int houseId = house.getHouseId();
                                DeviceListRequest request = new DeviceListRequest(houseId);
                                houseObservableList.add(
                                        houseManagerApi.getHouseDevices(request)
                                                .f(new g<NetResponse<List<DeviceBean>>, j<HouseWithDevices>>() {
                                                    @Override
                                                    public j<HouseWithDevices> apply(NetResponse<List<DeviceBean>> netResponse) throws Throwable {
                                                        HouseWithDevices houseWithDevices = new HouseWithDevices(house, netResponse.getData());
                                                        return h.k(houseWithDevices);
                                                    }
                                                }));
                            }
                            // 合并所有房屋的设备请求结果
                            return h.t(houseObservableList, new g<Object[], NetResponse<List<HouseWithDevices>>>() {
                                // Runs with every per-house result. Anything that is not a
                                // HouseWithDevices is dropped rather than failing the merge.
                                @Override
                                public NetResponse<List<HouseWithDevices>> apply(Object[] objects) {
                                    NetResponse<List<HouseWithDevices>> netResponse = new NetResponse<>();
                                    List<HouseWithDevices> houseWithDevicesList = new ArrayList<>();
                                    for (Object obj : objects) {
                                        if (obj instanceof HouseWithDevices) {
                                            houseWithDevicesList.add((HouseWithDevices) obj);
                                        }
                                    }
                                    // The merged response is built locally with code "0" and
                                    // success "true", so it carries no code or message from the
                                    // per-house responses.
                                    netResponse.setCode("0");
                                    netResponse.setMessage("");
                                    netResponse.setSuccess("true");
                                    netResponse.setData(houseWithDevicesList);
                                    return netResponse;
                                }
                            });
                        }
                    }
                }).r(((b.a.a.h.a_2) null).a())
                .m(((b.a.a.a.b.b_2) null).b())
                .a(new DataChangeCallback<>(listener));
    }

    /**
     * Goes through DeviceApi rather than HouseApi and takes no listener.
     */
    public void addHouseMember(String houseId, String houseName, String displayName, String linkMobile) {

        apiClient.create(DeviceApi.class)
                .addHouseMember(new HouseMemberRequest(houseId, houseName, displayName, linkMobile))
                .g(new BaseRetryCallback<Object>() {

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
        apiClient.create(DeviceApi.class)
                .getHouseStats()
                .g(new DataChangeRetryCallback<>(listener));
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
                .g(new BaseRetryCallback<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                    }

                    @Override
                    protected void onFailure(String message, String code) {
                    }
                });
    }

}
