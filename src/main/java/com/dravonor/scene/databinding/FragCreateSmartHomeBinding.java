/*
 * Wraps only the root LinearLayout of frag_create_smart_home and exposes no child views. Any child
 * must be found through getRoot, and inflate optionally adds the root to parent before bind wraps
 * it.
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

/** The views of frag_create_smart_home: the new-smart host. */
public final class FragCreateSmartHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragCreateSmartHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCreateSmartHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_create_smart_home, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCreateSmartHomeBinding bind(@NonNull View rootView) {
    // The only check is the cast; a root that is not a LinearLayout throws ClassCastException.
    return new FragCreateSmartHomeBinding((LinearLayout) rootView);
  }
}
