/*
 * Gives typed access to the views of frag_timing_home: the pickers for hour and minute, the
 * frequency row and the week-day container under a title bar. inflate creates the tree detached
 * and may add it to the parent. bind casts the root to LinearLayout and finds each of its seven
 * child views by id.
 */
package com.dravonor.scene.databinding;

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
import com.dravonor.widget.common.TitleBar;
import com.dravonor.widget.timepicker.NumberPicker;

/** Views of frag_timing_home: the time and the repeat days of a timing condition. */
public final class FragTimingHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * This NumberPicker is the com.dravonor.widget.timepicker class, not
   * android.widget.NumberPicker, so its API is that widget's own.
   */
  @NonNull
  public final NumberPicker pickerHour;

  @NonNull
  public final NumberPicker pickerMinute;

  /**
   * Typed only as View, unlike tvFrequency and ivArrow, so it exposes only the plain View methods,
   * such as click listeners and visibility.
   */
  @NonNull
  public final View layoutFrequency;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Held as a LinearLayout rather than a View, so callers can use its layout-specific methods
   * without a cast.
   */
  @NonNull
  public final LinearLayout layoutWeekDays;

  private FragTimingHomeBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull NumberPicker pickerHour, @NonNull NumberPicker pickerMinute, @NonNull View layoutFrequency, @NonNull TextView tvFrequency, @NonNull ImageView ivArrow, @NonNull LinearLayout layoutWeekDays) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
    this.layoutFrequency = layoutFrequency;
    this.tvFrequency = tvFrequency;
    this.ivArrow = ivArrow;
    this.layoutWeekDays = layoutWeekDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTimingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree. The optional addView below does that, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.frag_timing_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTimingHomeBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout for the cast. Each child is looked up once, here.
    return new FragTimingHomeBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleBar), rootView.findViewById(R.id.pickerHour), rootView.findViewById(R.id.pickerMinute), rootView.findViewById(R.id.layoutFrequency), rootView.findViewById(R.id.tvFrequency), rootView.findViewById(R.id.ivArrow), rootView.findViewById(R.id.layoutWeekDays));
  }
}
