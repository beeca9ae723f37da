/*
 * View binding for the frag_welcome layout: inflate builds the layout and can attach it to a
 * parent, and bind finds the two image views under the ConstraintLayout root and wraps them.
 */
package com.dravonor.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

public final class FragWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView logoLabelView;

  private FragWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView logoLabelView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.logoLabelView = logoLabelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only borrows its layout params; a true attachToParent then
    // requires parent to be non-null for the add below.
    View root = inflater.inflate(R.layout.frag_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view not found; for example, a missing logo_label leaves id equal to
    // R.id.logo_label.
    missingId: {
      id = R.id.img;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logo_label;
      AppCompatImageView logoLabelView = rootView.findViewById(id);
      if (logoLabelView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root element must be one or a
      // ClassCastException follows.
      return new FragWelcomeBinding((ConstraintLayout) rootView, imageView, logoLabelView);
    }
    // Turns the id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
