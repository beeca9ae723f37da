/*
 * The frag_smart_device_list layout is a single RecyclerView. The binding therefore holds only
 * that root, and bind just casts it without looking up any children.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

/** Views of frag_smart_device_list: the devices of one room. */
public final class FragSmartDeviceListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragSmartDeviceListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSmartDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true the root is added to parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.frag_smart_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSmartDeviceListBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root view is not a RecyclerView.
    return new FragSmartDeviceListBinding((RecyclerView) rootView);
  }
}
