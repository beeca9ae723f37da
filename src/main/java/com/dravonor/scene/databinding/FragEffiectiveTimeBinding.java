/*
 * Resolves the views of frag_effiective_time once into final fields: four choice rows, each with a
 * check image, plus a repeat row, time texts and a day-picker container. inflate builds the layout
 * unattached, optionally adds the root to parent, and calls bind. bind casts the root to
 * LinearLayout and looks up each id. Nothing here keeps only one check image shown, so the caller
 * must toggle them together.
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

/** The views of frag_effiective_time: an automation's effective time. */
public final class FragEffiectiveTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The rows are typed as plain View, so without a cast they offer only View members such as click
   * listeners.
   */
  @NonNull
  public final View allDayItem;

  @NonNull
  public final View daytimeItem;

  @NonNull
  public final View nightItem;

  @NonNull
  public final View customItem;

  @NonNull
  public final View repeatItem;

  /**
   * Each check image pairs with the row of the same name; the binding does not tie them together.
   */
  @NonNull
  public final ImageView ivAllDayCheck;

  @NonNull
  public final ImageView ivDaytimeCheck;

  @NonNull
  public final ImageView ivNightCheck;

  @NonNull
  public final ImageView ivCustomCheck;

  @NonNull
  public final ImageView ivRepeatArrow;

  @NonNull
  public final TextView tvEffectiveTime;

  @NonNull
  public final TextView tvCustomTime;

  @NonNull
  public final TextView tvRepeatDays;

  /**
   * A plain LinearLayout, so the caller can add day views to it; the binding adds none.
   */
  @NonNull
  public final LinearLayout dayPickerContainer;

  /**
   * The parameter order must match bind's arguments. Runs of same-typed parameters (five Views,
   * five ImageViews, three TextViews) mean a swap compiles and silently binds the wrong view.
   */
  private FragEffiectiveTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar,
      @NonNull View allDayItem,
      @NonNull View daytimeItem,
      @NonNull View nightItem,
      @NonNull View customItem,
      @NonNull View repeatItem,
      @NonNull ImageView ivAllDayCheck,
      @NonNull ImageView ivDaytimeCheck,
      @NonNull ImageView ivNightCheck,
      @NonNull ImageView ivCustomCheck,
      @NonNull ImageView ivRepeatArrow,
      @NonNull TextView tvEffectiveTime,
      @NonNull TextView tvCustomTime,
      @NonNull TextView tvRepeatDays,
      @NonNull LinearLayout dayPickerContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.allDayItem = allDayItem;
    this.daytimeItem = daytimeItem;
    this.nightItem = nightItem;
    this.customItem = customItem;
    this.repeatItem = repeatItem;
    this.ivAllDayCheck = ivAllDayCheck;
    this.ivDaytimeCheck = ivDaytimeCheck;
    this.ivNightCheck = ivNightCheck;
    this.ivCustomCheck = ivCustomCheck;
    this.ivRepeatArrow = ivRepeatArrow;
    this.tvEffectiveTime = tvEffectiveTime;
    this.tvCustomTime = tvCustomTime;
    this.tvRepeatDays = tvRepeatDays;
    this.dayPickerContainer = dayPickerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragEffiectiveTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_effiective_time, parent, false);
    // parent must be non-null when attachToParent is true, though it is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragEffiectiveTimeBinding bind(@NonNull View rootView) {
    // No null check is made. A missing id leaves a null field that fails only when used, and a
    // wrongly typed view fails the cast at assignment.
    return new FragEffiectiveTimeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.titleBar),
        rootView.findViewById(R.id.allDayItem),
        rootView.findViewById(R.id.daytimeItem),
        rootView.findViewById(R.id.nightItem),
        rootView.findViewById(R.id.customItem),
        rootView.findViewById(R.id.repeatItem),
        rootView.findViewById(R.id.ivAllDayCheck),
        rootView.findViewById(R.id.ivDaytimeCheck),
        rootView.findViewById(R.id.ivNightCheck),
        rootView.findViewById(R.id.ivCustomCheck),
        rootView.findViewById(R.id.ivRepeatArrow),
        rootView.findViewById(R.id.tvEffectiveTime),
        rootView.findViewById(R.id.tvCustomTime),
        rootView.findViewById(R.id.tvRepeatDays),
        rootView.findViewById(R.id.dayPickerContainer));
  }
}
