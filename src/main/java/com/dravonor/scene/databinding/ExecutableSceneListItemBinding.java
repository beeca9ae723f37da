/*
 * Resolves the row's three child views once into fields, so an adapter can update the name, state
 * and check mark without further lookups. inflate builds the row unattached, optionally adds it to
 * parent, and passes it to bind.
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

/** The views of executable_scene_list_item: a smart to pick. */
public final class ExecutableSceneListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final ImageView ivCheck;

  private ExecutableSceneListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvName,
      @NonNull TextView tvState,
      @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvState = tvState;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExecutableSceneListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.executable_scene_list_item, parent, false);
    // Adding the root by hand means parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExecutableSceneListItemBinding bind(@NonNull View rootView) {
    // The lookups are unchecked. A missing id gives a null field despite @NonNull, and a root that
    // is not a LinearLayout throws ClassCastException.
    return new ExecutableSceneListItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tvName),
        rootView.findViewById(R.id.tvState),
        rootView.findViewById(R.id.ivCheck));
  }
}
