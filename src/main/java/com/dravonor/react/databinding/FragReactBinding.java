/*
 * Holds the frag_react layout's FrameLayout root and its container FrameLayout. inflate builds the
 * view unattached, adds the root to parent itself when asked, and then hands it to bind, which
 * finds the container once and fails at once if the container is absent.
 */
package com.dravonor.react.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.react.R;

public final class FragReactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FragReactBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragReactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_react, parent, false);
    // parent is marked nullable but must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragReactBinding bind(@NonNull View rootView) {
    int id = R.id.container;
    FrameLayout container = rootView.findViewById(id);
    // A missing container throws here, naming the resource, rather than leaving a null field.
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a FrameLayout throws ClassCastException.
    return new FragReactBinding((FrameLayout) rootView, container);
  }
}
