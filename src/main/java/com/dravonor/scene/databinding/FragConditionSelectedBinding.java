/*
 * Gives the four option views of frag_condition_selected as fields, looked up once from the root
 * LinearLayout. inflate builds the layout unattached, optionally adds it to parent, and hands it
 * to bind.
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

/** The views of frag_condition_selected: the kinds of a first condition. */
public final class FragConditionSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The options are typed as plain View, so without a cast only View members such as click
   * listeners and visibility are reachable.
   */
  @NonNull
  public final View sceneOption;

  @NonNull
  public final View weatherOption;

  @NonNull
  public final View timingOption;

  @NonNull
  public final View deviceOption;

  private FragConditionSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull View sceneOption,
      @NonNull View weatherOption,
      @NonNull View timingOption,
      @NonNull View deviceOption) {
    this.rootView = rootView;
    this.sceneOption = sceneOption;
    this.weatherOption = weatherOption;
    this.timingOption = timingOption;
    this.deviceOption = deviceOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragConditionSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_condition_selected, parent, false);
    // parent must be non-null when attachToParent is true, even though it is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragConditionSelectedBinding bind(@NonNull View rootView) {
    // The arguments go to the constructor by position. Since all four are View, swapping two still
    // compiles and silently mixes up the options, and a missing id leaves a null field.
    return new FragConditionSelectedBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.sceneOption),
        rootView.findViewById(R.id.weatherOption),
        rootView.findViewById(R.id.timingOption),
        rootView.findViewById(R.id.deviceOption));
  }
}
