/*
 * Holds the LinearLayout root and the weather RecyclerView of frag_weather_func. inflate creates
 * the tree unattached and may add it to the parent. bind casts the root and finds rvWeather by id,
 * so the list's adapter is set by the caller.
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

/** Views of frag_weather_func: the weather types. */
public final class FragWeatherFuncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWeather;

  private FragWeatherFuncBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvWeather) {
    this.rootView = rootView;
    this.rvWeather = rvWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragWeatherFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_weather_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragWeatherFuncBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new FragWeatherFuncBinding((LinearLayout) rootView, rootView.findViewById(R.id.rvWeather));
  }
}
