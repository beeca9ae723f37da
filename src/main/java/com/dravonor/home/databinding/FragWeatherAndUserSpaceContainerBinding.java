/*
 * Holds the home screen layout's views, looked up by id once when the binding is made, and hands
 * the root to whatever hosts them. inflate is the only way to create one, and the fields then
 * point into that single view tree.
 */
package com.dravonor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

/**
 * The views of frag_weather_and_user_space_container (the home screen).
 */
public final class FragWeatherAndUserSpaceContainerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView greetingText;
    public final TextView greetingEnText;
    public final View addAddressView;
    public final View addressView;
    public final ImageView weatherIcon;
    public final TextView airQualityText;
    public final TextView humidityText;
    public final TextView temperatureText;
    public final View houseManageView;
    public final View emptyRoomView;
    public final RecyclerView roomList;

    /**
     * Each findViewById searches the whole tree under the root, so each id must be unique in the
     * layout for these fields to hold the intended views.
     */
    private FragWeatherAndUserSpaceContainerBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        greetingText = rootView.findViewById(R.id.greeting_text);
        greetingEnText = rootView.findViewById(R.id.greeting_en_text);
        addAddressView = rootView.findViewById(R.id.add_address_view);
        addressView = rootView.findViewById(R.id.address_view);
        weatherIcon = rootView.findViewById(R.id.weather_icon);
        airQualityText = rootView.findViewById(R.id.air_quality_text);
        humidityText = rootView.findViewById(R.id.humidity_text);
        temperatureText = rootView.findViewById(R.id.temperature_text);
        houseManageView = rootView.findViewById(R.id.house_manage_view);
        emptyRoomView = rootView.findViewById(R.id.empty_room_view);
        roomList = rootView.findViewById(R.id.room_list);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragWeatherAndUserSpaceContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent but not attached, so the parent's layout parameters are applied
        // while the view returned is the layout's own root.
        View root = inflater.inflate(R.layout.frag_weather_and_user_space_container, parent, false);
        // Attaching afterwards keeps root as the layout's top view for the cast below;
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast holds only if the layout's top element is a ConstraintLayout.
        return new FragWeatherAndUserSpaceContainerBinding((ConstraintLayout) root);
    }
}
