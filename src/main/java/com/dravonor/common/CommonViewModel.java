/*
 * Holds screen-wide state as LiveData: a selected index, a loading flag, the chosen house and a
 * gateway list that updateGateways rebuilds from a device list.
 */
package com.dravonor.common;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.liangxin.baselib.repository.IRepository;
import com.liangxin.baselib.vm.BaseViewModel;
import com.dravonor.common.bean.response.home.GatewayBean;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.House;

import java.util.ArrayList;
import java.util.List;

public class CommonViewModel extends BaseViewModel {
    public MutableLiveData<Integer> index = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<House> selectedHouse = new MutableLiveData<>();
    public MutableLiveData<List<GatewayBean>> gatewayList = new MutableLiveData<>();
    @Override
    protected IRepository createRepository() {
        return null;
    }

    public List<GatewayBean> getGatewayList() {
        // Null until updateGateways has run once.
        return gatewayList.getValue();
    }

    /**
     * Keeps only devices whose panel path is exactly "gateway" (case-sensitive, null-safe) and
     * replaces the whole list. For three devices of which one has that path, the new list holds
     * one entry, and an empty input publishes an empty list. setValue must be called on the main
     * thread.
     */
    public void updateGateways(List<DeviceBean> deviceBeans) {
        List<GatewayBean> gateways = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeans) {
            if (TextUtils.equals("gateway", deviceBean.getPanelPath())) {
                gateways.add(new GatewayBean(deviceBean.getDeviceIcon(), deviceBean.getNickname(), deviceBean.getVirtualId(), deviceBean.getOnline()));
            }
        }
        gatewayList.setValue(gateways);
    }
}
