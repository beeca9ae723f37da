/*
 * Holds the title bar and list of frag_device_func, looked up once from the root LinearLayout.
 * inflate builds the layout unattached, optionally adds it to parent, and passes it to bind.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.common.TitleBar;

/** Views of frag_device_func: a device's endpoints. */
public final class FragDeviceFuncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * No adapter or layout manager is set here; the caller must supply both before rows appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragDeviceFuncBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDeviceFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_device_func, parent, false);
    // Adding the root by hand needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeviceFuncBinding bind(@NonNull View rootView) {
    // The lookups are unchecked, so a missing id gives a null field despite @NonNull.
    return new FragDeviceFuncBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleBar), rootView.findViewById(R.id.recyclerView));
  }
}
