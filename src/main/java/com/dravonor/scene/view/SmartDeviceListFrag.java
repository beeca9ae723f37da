/*
 * Lists the devices of one room of a house and, on a tap, opens the function screen for the chosen
 * device. newInstance packs houseId and the room's id into the arguments. initView builds a
 * single-column list over devices, observes the view model's device list, then asks it to load
 * with those two ids. A tap passes the device at the tapped position to onDeviceChosen. That
 * method writes the device into the parent fragment's arguments and navigates with that same
 * bundle.
 */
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
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.recyclerview.GridDivider;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragDeviceFuncListBinding;
import com.dravonor.scene.databinding.FragSmartDeviceListBinding;
import com.dravonor.scene.vm.SmartDeviceVM;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of DeviceFragment: the devices of one room (room 0: the whole house). Tapping one puts it
 * as "deviceBean" into DeviceFragment's arguments and opens its endpoints with them.
 */
public class SmartDeviceListFrag extends BaseFragment<SmartDeviceVM, FragSmartDeviceListBinding> {
    /**
     * This is the adapter's backing list, replaced in place on every load, so click positions
     * index the rows shown.
     */
    private final List<DeviceBean> devices = new ArrayList<>();

    public static SmartDeviceListFrag newInstance(int houseId, Room room) {
        Bundle args = new Bundle();
        args.putInt("houseId", houseId);
        // Only the room's id is kept, not the Room itself.
        args.putInt("roomId", room.getRoomId());
        SmartDeviceListFrag fragment = new SmartDeviceListFrag();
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
        // dp2px turns the 10 dp gap into pixels for this device's density.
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
        // The position is looked up in devices, which matches the rows because the adapter was
        // built on that list.
        adapter.setOnItemClickListener((v, position) -> onDeviceChosen(devices.get(position)));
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
        // The load is asked for after the observer is registered, and it uses only the two ids
        // packed by newInstance.
        viewModel.loadDevices(requireArguments().getInt("houseId"), requireArguments().getInt("roomId"));
    }

    /**
     * Writes into the parent fragment's own argument bundle, not a copy, so the parent keeps
     * "deviceBean" afterwards. That same bundle is passed on to the function screen.
     * requireParentFragment throws when this fragment is not nested in another.
     */
    protected void onDeviceChosen(DeviceBean device) {
        Bundle args = requireParentFragment().requireArguments();
        args.putParcelable("deviceBean", device);
        getNavController().navigate(R.id.devicefuncfrag, args, NavigationHelper.createDefaultNavOptions());
    }
}
