/*
 * Holds the back button, room tab strip and page pager of frag_device, looked up once from the
 * root LinearLayout. inflate builds the layout unattached, optionally adds it to parent, and
 * passes it to bind. The binding does not link the tabs to the pager or give the pager an adapter.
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
import com.dravonor.scene.widget.RoomTabLayout;

/** Views of frag_device: a house's rooms as tabs over their device pages. */
public final class FragDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final RoomTabLayout tabLayout;

  /**
   * A ViewPager2 needs an adapter set by the caller before any page shows.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragDeviceBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull RoomTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_device, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeviceBinding bind(@NonNull View rootView) {
    // No null check is made. A missing id leaves a null field, and a root that is not a
    // LinearLayout throws ClassCastException.
    return new FragDeviceBinding((LinearLayout) rootView, rootView.findViewById(R.id.backButton), rootView.findViewById(R.id.tabLayout), rootView.findViewById(R.id.viewPager));
  }
}
