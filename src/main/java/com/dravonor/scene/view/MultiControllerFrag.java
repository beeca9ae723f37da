package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.liangxin.baselib.adapter.BasicAdapter;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.databinding.LayoutPickListItemBinding;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.util.recyclerview.GridDivider;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListItemBinder;
import com.dravonor.scene.databinding.FragDeviceFuncListBinding;
import com.dravonor.scene.databinding.FragSmartDeviceListBinding;
import com.dravonor.scene.enums.Tca;
import com.dravonor.scene.vm.SmartDeviceVM;
import com.dravonor.scene.widget.BottomListPopup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A page of MultiControllerDeviceFragment: the devices of one room (room 0: the whole house).
 * Tapping one lists its endpoints; the one chosen goes to the React page that opened the list as
 * the "Skip_MultiController_Page" result, and the list closes.
 */
public class MultiControllerFrag extends BaseFragment<SmartDeviceVM, FragSmartDeviceListBinding> {
    private final List<DeviceBean> devices = new ArrayList<>();
    private DeviceBean device;

    public static MultiControllerFrag newInstance(int houseId, String endpointKey, Room room) {
        Bundle args = new Bundle();
        args.putInt("houseId", houseId);
        args.putString("endpointKey", endpointKey);
        args.putInt("roomId", room.getRoomId());
        MultiControllerFrag fragment = new MultiControllerFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useDefaultBehavior() {
        return false;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.getRoot().setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.getRoot().addItemDecoration(new GridDivider(1, DensityUtil.dp2px(requireContext(), 10), true));
        BasicAdapter<DeviceBean, FragDeviceFuncListBinding> adapter = new BasicAdapter<DeviceBean, FragDeviceFuncListBinding>(devices) {
            @Override
            protected FragDeviceFuncListBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
                return FragDeviceFuncListBinding.inflate(inflater, parent, false);
            }

            @Override
            protected void bindItem(DeviceBean item, ViewHolder<FragDeviceFuncListBinding> holder) {
                holder.binding.funcName.setText(item.getNickname());
            }
        };
        adapter.setOnItemClickListener((v, position) -> {
            device = devices.get(position);
            viewModel.loadEndpoints(device.getVirtualId(), Tca.action.name());
        });
        binding.getRoot().setAdapter(adapter);
        viewModel.devicesLiveData.observe(this, new ChangeObserver<List<DeviceBean>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<DeviceBean> data) {
                devices.clear();
                devices.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.endpointsLiveData.observe(this, new ChangeObserver<List<EndpointInfo>>() {
            @Override
            public void onSuccess(List<EndpointInfo> endpoints) {
                showEndpoints(endpoints);
            }
        });
        viewModel.loadDevices(requireArguments().getInt("houseId"), requireArguments().getInt("roomId"));
    }

    private void showEndpoints(List<EndpointInfo> endpoints) {
        new BottomListPopup.Builder<EndpointInfo>(requireContext())
                .setTitle(device.getNickname())
                .setData(endpoints, new PickListCallback<EndpointInfo>() {
                    private final Set<Integer> selected = new HashSet<>();

                    @Override
                    public String getItemText(EndpointInfo item) {
                        return item.getEndpointName();
                    }

                    @Override
                    public Set<Integer> getSelectedPositions() {
                        return selected;
                    }

                    @Override
                    public boolean isSingleSelect() {
                        return true;
                    }

                    @Override
                    public void bindItem(LayoutPickListItemBinding binding) {
                        PickListItemBinder.bindItem(this, binding);
                    }
                })
                .setConfirmCallback2((chosen, positions) -> {
                    if (chosen.isEmpty()) {
                        return false;
                    }
                    Bundle result = new Bundle();
                    result.putString("virtualId", device.getVirtualId());
                    result.putString("deviceName", device.getNickname());
                    result.putString("deviceNickname", device.getNickname());
                    result.putString("endpointKey", chosen.get(0).getEndpointKey());
                    result.putString("endpointNickname", chosen.get(0).getEndpointName());
                    requireActivity().getSupportFragmentManager().setFragmentResult("Skip_MultiController_Page", result);
                    getNavController().popBackStack();
                    return true;
                })
                .build();
    }
}
