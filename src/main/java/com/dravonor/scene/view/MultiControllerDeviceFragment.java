/*
 * Shows one house's rooms as tabs over a pager, each page a MultiControllerFrag for its room and
 * the endpoint key from the arguments. setupPager binds the adapter and the tab layout to the
 * shared rooms list. After that, setupObservers requests the rooms, so each successful load can
 * refill that list in place and refresh the tabs and pages together.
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

public class MultiControllerDeviceFragment extends BaseFragment<SmartDeviceVM, FragDeviceBinding> {
    /**
     * Same list instance given to the adapter and the tab layout; it is refilled in place on each
     * load.
     */
    private final List<Room> rooms = new ArrayList<>();
    private RoomAdapter roomAdapter;
    private int houseId;

    /**
     * Pages are identified by room id, not by position, so the fragment state follows the room
     * when the list changes.
     */
    public static class RoomAdapter extends FragmentStateAdapter {
        private List<Room> rooms;
        private final String endpointKey;
        private final int houseId;

        public RoomAdapter(@NonNull Fragment fragment, int houseId, List<Room> rooms, String endpointKey) {
            super(fragment);
            this.rooms = rooms;
            this.houseId = houseId;
            this.endpointKey = endpointKey;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return MultiControllerFrag.newInstance(houseId, endpointKey, rooms.get(position));
        }

        @Override
        public int getItemCount() {
            return rooms == null ? 0 : rooms.size();
        }

        /** A page is its room's: a reload keeps the pages of rooms still listed, wherever they are. */
        @Override
        public long getItemId(int position) {
            return rooms.get(position).getRoomId();
        }

        /**
         * Must agree with getItemId, so FragmentStateAdapter can tell which existing pages still
         * belong to a listed room. It does a linear scan.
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
            this.rooms = rooms;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupPager();
        setupObservers();
    }

    private void setupPager() {
        Bundle args = requireArguments();
        // houseId arrives as a string; a missing or non-numeric value makes parseInt throw.
        this.houseId = Integer.parseInt(args.getString("houseId"));
        // The pager keeps no saved view state, so after recreation its pages come only from the
        // reloaded rooms.
        binding.viewPager.setSaveEnabled(false);
        roomAdapter = new RoomAdapter(this, houseId, rooms, args.getString("endpointKey"));
        binding.viewPager.setAdapter(roomAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, rooms);
    }

    private void setupObservers() {
        viewModel.loadRooms(houseId);
        viewModel.roomsLiveData.observe(this, new ChangeObserver<List<Room>>() {
            @Override
            public void onSuccess(List<Room> data) {
                rooms.clear();
                rooms.addAll(data);
                // Prepend an "all devices" entry unless the first room already has id 0
                if (rooms.isEmpty() || rooms.get(0).getRoomId() != 0)
                    rooms.add(0, new Room("\u6240\u6709\u8bbe\u5907"));
                binding.tabLayout.setTabData(rooms);
                roomAdapter.setData(rooms);
                // Each load jumps back to the first tab without animation.
                binding.tabLayout.setCurrentTab(0, false);
            }
        });

        binding.backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                getNavController().popBackStack();
            }
        });
    }
}
