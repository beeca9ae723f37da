/*
 * Wraps frag_timing_period, whose binding holds only its LinearLayout root and no child views.
 * inflate creates the tree unattached and may add it to the parent. bind just casts the root.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

/** Views of frag_timing_period: the weekday list is added to the root. */
public final class FragTimingPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragTimingPeriodBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTimingPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.frag_timing_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTimingPeriodBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new FragTimingPeriodBinding((LinearLayout) rootView);
  }
}
