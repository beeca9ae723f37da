/*
 * Shows one room page's device list layout; the page's position travels in the fragment's
 * arguments.
 */
package com.dravonor.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravonor.iot.test.R;

/**
 * One room page of RoomAdapter: the device list of the room at its position.
 */
public class DeviceListFrag extends Fragment {

    public static DeviceListFrag newInstance(int position) {
        DeviceListFrag fragment = new DeviceListFrag();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, because the fragment manager restores
        // arguments when it recreates the fragment.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_device_list, container, false);
    }
}
