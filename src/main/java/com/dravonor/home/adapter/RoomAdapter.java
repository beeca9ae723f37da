/*
 * Feeds a ViewPager2 with one device-list page per room of the current house. The host fragment
 * calls setData with the room list, which replaces the adapter's own copy and rebuilds every page.
 * Each page is created from its index alone. The adapter also obtains a ViewModel scoped to the
 * host fragment and hands it out through getHouseInfoChangeVM.
 */
package com.dravonor.home.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dravonor.common.bean.share.Room;
import com.dravonor.home.view.DeviceListFrag;
import com.dravonor.home.vm.HouseInfoChangeVM;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends FragmentStateAdapter{
    /**
     * The adapter's own copy of the rooms; the page count follows its size, so an empty list shows
     * no pages.
     */
    private final List<Room> rooms = new ArrayList<>();
    private final HouseInfoChangeVM houseInfoChangeVM;

    public RoomAdapter(@NonNull Fragment fragment) {
        super(fragment);
        // The ViewModel is scoped to the host fragment, so any ViewModelProvider built on that
        // same fragment returns this same instance.
        houseInfoChangeVM=new ViewModelProvider(fragment).get(HouseInfoChangeVM.class);
    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only the index reaches the page, so the page must map it back to a room itself; for
        // example, position 2 is the third room in the order setData received.
        return DeviceListFrag.newInstance(position);
    }

    public HouseInfoChangeVM getHouseInfoChangeVM() {
        return houseInfoChangeVM;
    }

    /**
     * The host fragment gives the house's rooms here; they replace the pages shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<Room> rooms) {
        // The rooms are copied rather than kept by reference, so later edits to the caller's list
        // show only after another setData call; a null list throws at addAll after the old rooms
        // are already cleared.
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }
}
