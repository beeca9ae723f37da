/*
 * Binds module_scene_home: a LinearLayout root with a top FrameLayout, a tab strip and a
 * ViewPager2. inflate creates the tree unattached and may add it to the parent. bind casts the
 * root and finds the three children by id, so pages and tabs are set up by the caller.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravonor.iot.test.R;
import com.dravonor.scene.widget.ViewPagerTabLayout;

public final class ModuleSceneHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * ViewPagerTabLayout is this module's own widget from com.dravonor.scene.widget, not a Material
   * TabLayout.
   */
  @NonNull
  public final ViewPagerTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ModuleSceneHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topContainer,
      @NonNull ViewPagerTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSceneHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.module_scene_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSceneHomeBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ModuleSceneHomeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.topContainer), rootView.findViewById(R.id.tabLayout),
        rootView.findViewById(R.id.viewPager));
  }
}
