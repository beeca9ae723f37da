/*
 * Wraps frag_weather_type_detail, keeping its LinearLayout root and its title bar. inflate creates
 * the tree detached and may add it to the parent. bind casts the root and finds the title bar by
 * id, which is the only child looked up here.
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

/** Views of frag_weather_type_detail: the weather a condition names. */
public final class FragWeatherTypeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  private FragWeatherTypeDetailBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragWeatherTypeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off. When attachToParent is true, parent is joined through addView
    // and must be non-null.
    View root = inflater.inflate(R.layout.frag_weather_type_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragWeatherTypeDetailBinding bind(@NonNull View rootView) {
    // rootView must be a LinearLayout, or the cast throws ClassCastException.
    return new FragWeatherTypeDetailBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleBar));
  }
}
