/*
 * Reuses the device list and changes what a device tap does. Choosing a device stores it and asks
 * the view model for that device's action endpoints. Each successful reply opens a single-choice
 * bottom popup of endpoint names, titled with the device nickname. Confirming a choice builds the
 * result from the stored device and the first chosen endpoint. The device field therefore links
 * the tap to the later reply.
 */
package com.dravonor.scene.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravonor.common.bean.response.smart.EndpointInfo;
import com.dravonor.common.bean.share.DeviceBean;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.databinding.LayoutPickListItemBinding;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListItemBinder;
import com.dravonor.scene.enums.Tca;
import com.dravonor.scene.widget.BottomListPopup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A page of MultiControllerDeviceFragment: the devices of one room (room 0: the whole house), as
 * SmartDeviceListFrag shows them. Tapping one lists its endpoints; the one chosen goes to the React
 * page that opened the list as the "Skip_MultiController_Page" result, and the list closes.
 */
public class MultiControllerFrag extends SmartDeviceListFrag {
    /**
     * Written in onDeviceChosen before the endpoint request goes out. showEndpoints and the
     * confirm handler read it, so it must be set before endpoints arrive.
     */
    private DeviceBean device;

    /**
     * Only room.getRoomId() is stored, so room must be non-null. houseId and endpointKey go into
     * the arguments unchanged.
     */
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
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs the device list's own setup first, then adds the endpoint observer on top.
        super.initView(view, savedInstanceState);
        // ChangeObserver delivers to onSuccess, and each such delivery builds a fresh popup.
        viewModel.endpointsLiveData.observe(this, new ChangeObserver<List<EndpointInfo>>() {
            @Override
            public void onSuccess(List<EndpointInfo> endpoints) {
                showEndpoints(endpoints);
            }
        });
    }

    @Override
    protected void onDeviceChosen(DeviceBean device) {
        this.device = device;
        // Tca.action.name() gives "action", so the request asks for endpoints that can act as
        // tasks.
        viewModel.loadEndpoints(device.getVirtualId(), Tca.action.name());
    }

    private void showEndpoints(List<EndpointInfo> endpoints) {
        new BottomListPopup.Builder<EndpointInfo>(requireContext())
                .setTitle(device.getNickname())
                .setData(endpoints, new PickListCallback<EndpointInfo>() {
                    // Starts empty for each popup, so earlier picks never carry over. The callback
                    // hands back this same set, so whatever marks selections writes into it.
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
                        // Asks for single choice, which is why the confirm handler reads only
                        // chosen.get(0).
                        return true;
                    }

                    @Override
                    public void bindItem(LayoutPickListItemBinding binding) {
                        PickListItemBinder.bindItem(this, binding);
                    }
                })
                .setConfirmCallback((chosen, positions) -> {
                    // With nothing chosen, no result is sent, the screen stays, and the handler
                    // returns false.
                    if (chosen.isEmpty()) {
                        return false;
                    }
                    Bundle result = new Bundle();
                    result.putString("virtualId", device.getVirtualId());
                    result.putString("deviceName", device.getNickname());
                    // deviceName and deviceNickname both carry the device nickname.
                    result.putString("deviceNickname", device.getNickname());
                    result.putString("endpointKey", chosen.get(0).getEndpointKey());
                    result.putString("endpointNickname", chosen.get(0).getEndpointName());
                    // Set on the activity's fragment manager, so a listener registered there under
                    // this key can receive it after this fragment is popped.
                    requireActivity().getSupportFragmentManager().setFragmentResult("Skip_MultiController_Page", result);
                    // The result is published before the pop, so it is already queued when this
                    // screen leaves.
                    getNavController().popBackStack();
                    return true;
                })
                .build();
    }
}
