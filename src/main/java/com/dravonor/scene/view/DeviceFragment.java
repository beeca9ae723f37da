/*
 * Shows a house's devices as one ViewPager2 page per room, with a tab strip above. The house id
 * comes from a string argument, and the view model loads that house's rooms. On each result the
 * shared rooms list is refilled in place, and an "所有设备" entry is put first when the first room's
 * id is not 0. The tab layout and adapter are then refreshed, and the first tab is selected. The
 * adapter keys its pages by room id, so a reload keeps the page fragments of rooms that are still
 * listed.
 */
package com.dravonor.scene.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.dravonor.common.bean.share.Room;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.scene.databinding.FragDeviceBinding;
import com.dravonor.scene.vm.SmartDeviceVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 按房间展示设备
 */
public class DeviceFragment extends BaseFragment<SmartDeviceVM, FragDeviceBinding> {
    /**
     * The same list instance is handed to the adapter and the tab layout at setup and is only
     * changed in place.
     */
    private final List<Room> rooms = new ArrayList<>();
    private RoomAdapter roomAdapter;
    private int houseId;

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViews();
        bindData();
    }

    private void setupViews() {
        // The house id arrives as a string; parseInt throws if it is missing or not numeric.
        houseId = Integer.parseInt(requireArguments().getString("houseId"));
        // Pager state is not saved with the view hierarchy; pages are rebuilt from the room list
        // loaded on each visit.
        binding.viewPager.setSaveEnabled(false);
        roomAdapter = new RoomAdapter(this, houseId, rooms);
        binding.viewPager.setAdapter(roomAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, rooms);
    }

    private void bindData() {
        viewModel.loadRooms(houseId);
        viewModel.roomsLiveData.observe(this, new ChangeObserver<List<Room>>() {
            @Override
            public void onSuccess(List<Room> data) {
                rooms.clear();
                rooms.addAll(data);
                // The all-devices entry is added only when the list is empty or the first room's
                // id is not 0, so a list that already starts with id 0 gets no second one.
                if (rooms.isEmpty() || rooms.get(0).getRoomId() != 0) {
                    rooms.add(0, new Room("所有设备"));
                }
                binding.tabLayout.setTabData(rooms);
                roomAdapter.setData(rooms);
                // Every reload returns the selection to the first tab.
                binding.tabLayout.setCurrentTab(0, false);
            }
        });

        binding.backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getNavController().popBackStack();
            }
        });
    }

    /**
     * Creates one SmartDeviceListFrag per room for the fixed house id.
     */
    public static class RoomAdapter extends FragmentStateAdapter{
        private 			List<Room> rooms;
        private final int houseId;

        public RoomAdapter(@NonNull Fragment fragment, int houseId, List<Room> rooms) {
            super(fragment);
            this.rooms = rooms;
            this.houseId = houseId;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return SmartDeviceListFrag.newInstance(houseId, rooms.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero pages.
            return rooms == null ? 0 : rooms.size();
        }

        /** A page is its room's: a reload keeps the pages of rooms still listed, wherever they are. */
        @Override
        public long getItemId(int position) {
            return rooms.get(position).getRoomId();
        }

        /**
         * Must agree with getItemId: FragmentStateAdapter asks this to decide which kept fragments
         * still belong to a listed room, and it drops the rest. The check is a linear scan over
         * the rooms.
         */
        @Override
        public boolean containsItem(long itemId) {
            for (Room room : rooms) {
                if (room.getRoomId() == itemId) return true;
            }
            return false;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<Room> rooms) {
            // Replaces the reference and rebinds every page; fragments whose room ids are still
            // found by containsItem are reused.
            this.rooms = rooms;
            notifyDataSetChanged();
        }
    }
}
