/*
 * Holds the pager, tab strip and back and confirm buttons of frag_executable_scene, looked up once
 * from the root LinearLayout. inflate builds the layout unattached, optionally adds it to parent,
 * and passes it to bind. The binding gives the pager no adapter and does not connect the tab strip
 * to it.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravonor.iot.test.R;
import com.dravonor.scene.widget.ViewPagerTabLayout;

/** The views of frag_executable_scene: picking smarts to run as tasks. */
public final class FragExecutableSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewPagerTabLayout tabLayout;

  /**
   * The buttons are typed as plain View, so only View members such as click listeners are
   * reachable without a cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnConfirm;

  private FragExecutableSceneBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 viewPager,
      @NonNull ViewPagerTabLayout tabLayout,
      @NonNull View btnBack,
      @NonNull View btnConfirm) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragExecutableSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_executable_scene, parent, false);
    // Adding the root by hand means parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragExecutableSceneBinding bind(@NonNull View rootView) {
    // The arguments go to the constructor by position. btnBack and btnConfirm share a type, so
    // swapping them compiles, and a missing id leaves a null field.
    return new FragExecutableSceneBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.viewPager),
        rootView.findViewById(R.id.tabLayout),
        rootView.findViewById(R.id.btnBack),
        rootView.findViewById(R.id.btnConfirm));
  }
}
