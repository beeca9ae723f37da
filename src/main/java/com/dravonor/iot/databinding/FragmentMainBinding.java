/*
 * View binding for the fragment_main layout, exposing three fragment containers under a
 * ConstraintLayout root: the bottom menu, the navigation host and the title bar. inflate builds
 * and binds the layout, and bind looks each container up by id.
 */
package com.dravonor.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView bottomMenuView;

  @NonNull
  public final FragmentContainerView navHostView;

  @NonNull
  public final FragmentContainerView titleBarView;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView bottomMenuView, @NonNull FragmentContainerView navHostView,
      @NonNull FragmentContainerView titleBarView) {
    this.rootView = rootView;
    this.bottomMenuView = bottomMenuView;
    this.navHostView = navHostView;
    this.titleBarView = titleBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; a true attachToParent
    // needs a non-null parent for the add below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order (bottom menu, nav host, title bar), each setting id first, so the first
    // null breaks out with id still naming that view and only the first missing one is reported.
    missingId: {
      id = R.id.bottomMenuFrag;
      FragmentContainerView bottomMenuView = rootView.findViewById(id);
      if (bottomMenuView == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_container;
      FragmentContainerView navHostView = rootView.findViewById(id);
      if (navHostView == null) {
        break missingId;
      }

      id = R.id.titleBarFrag;
      FragmentContainerView titleBarView = rootView.findViewById(id);
      if (titleBarView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root element must be one.
      return new FragmentMainBinding((ConstraintLayout) rootView, bottomMenuView, navHostView,
          titleBarView);
    }
    // Turns the missing id into its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
