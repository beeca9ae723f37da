/*
 * Binds one room row's views: the icon, the name and the device count, found by id under the row's
 * LinearLayout root.
 */
package com.dravonor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

/**
 * The views of home_room_item (one room on the home screen).
 */
public final class HomeRoomItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView roomIcon;
    public final TextView roomNameText;
    public final TextView deviceCountText;

    /**
     * The lookups run once here; callers reuse the fields instead of searching again.
     */
    private HomeRoomItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        roomIcon = rootView.findViewById(R.id.room_icon);
        roomNameText = rootView.findViewById(R.id.room_name_text);
        deviceCountText = rootView.findViewById(R.id.device_count_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeRoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout parameters, so root stays the row itself.
        View root = inflater.inflate(R.layout.home_room_item, parent, false);
        // Pass false when a RecyclerView adapter creates the row, because the list attaches the
        // row itself.
        if (attachToParent) {
            parent.addView(root);
        }
        // Requires the layout's top element to be a LinearLayout.
        return new HomeRoomItemBinding((LinearLayout) root);
    }
}
