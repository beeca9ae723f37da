/*
 * Gives the title bar and three number pickers of frag_delay_execute as fields, looked up once
 * from the root LinearLayout. inflate builds the layout unattached, optionally adds it to parent,
 * and passes it to bind. The binding sets no range or value on the pickers, so the code that uses
 * them must set their limits and read them back.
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
import com.dravonor.widget.common.TitleBar;
import com.dravonor.widget.timepicker.NumberPicker;

/** The views of frag_delay_execute: a delay task. */
public final class FragDelayExecuteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The pickers are the app's own NumberPicker from its timepicker package, not the platform
   * widget, so a platform picker under this id fails the cast.
   */
  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final NumberPicker secondPicker;

  private FragDelayExecuteBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar,
      @NonNull NumberPicker hourPicker,
      @NonNull NumberPicker minutePicker,
      @NonNull NumberPicker secondPicker) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDelayExecuteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_delay_execute, parent, false);
    // Adding the root by hand means parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDelayExecuteBinding bind(@NonNull View rootView) {
    // The arguments are positional. The three pickers share a type, so swapping hour, minute and
    // second compiles silently, and a missing id gives a null field.
    return new FragDelayExecuteBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.titleBar),
        rootView.findViewById(R.id.hourPicker),
        rootView.findViewById(R.id.minutePicker),
        rootView.findViewById(R.id.secondPicker));
  }
}
