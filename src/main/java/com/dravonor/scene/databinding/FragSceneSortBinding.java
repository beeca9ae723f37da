/*
 * Binds the scene-sort screen layout: a LinearLayout root holding a TitleBar, a divider view, a
 * RecyclerView and a placeholder container with an image. inflate() builds the tree and calls
 * bind(), which finds each child by ID in a fixed order and throws a NullPointerException naming
 * the first missing ID, so a built binding has every view set.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.common.TitleBar;

/** A view binding for {@code com.dravonor.scene.R.layout.frag_scene_sort} */
@SuppressWarnings("all")
public final class FragSceneSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView container;

  /**
   * Kept as a plain View, so any view type with this ID is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView placeholderImage;

  @NonNull
  public final ConstraintLayout placeholderContainer;

  @NonNull
  public final TitleBar titleBar;

  private FragSceneSortBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView container,
      @NonNull View line, @NonNull AppCompatImageView placeholderImage,
      @NonNull ConstraintLayout placeholderContainer, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.line = line;
    this.placeholderImage = placeholderImage;
    this.placeholderContainer = placeholderContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSceneSortBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, line, placeholder, placeholderContainer, titleBar; the first null
    // breaks out with id still set to that lookup's ID.
    missingId: {
      id = R.id.container;
      RecyclerView container = (RecyclerView) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast here, unlike the other lookups, so only a missing view can fail this step.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.placeholder;
      AppCompatImageView placeholderImage = (AppCompatImageView) rootView.findViewById(id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.placeholderContainer;
      ConstraintLayout placeholderContainer = (ConstraintLayout) rootView.findViewById(id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast to LinearLayout, so binding any other root
      // type throws ClassCastException.
      return new FragSceneSortBinding((LinearLayout) rootView, container, line, placeholderImage,
          placeholderContainer, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragSceneSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSceneSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching happens below through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_scene_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
