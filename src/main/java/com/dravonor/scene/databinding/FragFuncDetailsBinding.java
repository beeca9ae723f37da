/*
 * Holds the root, title bar and list of the frag_func_details layout. inflate creates the tree
 * unattached and may add it to the parent. bind casts the root to LinearLayout and resolves the
 * two children by id, so the list's adapter and layout manager are left for the caller to set.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.common.TitleBar;

/** Views of frag_func_details: a device endpoint's functions to make conditions or tasks of. */
public final class FragFuncDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragFuncDetailsBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFuncDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off, so that addView below is the only place the root joins parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_func_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFuncDetailsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new FragFuncDetailsBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleBar), rootView.findViewById(R.id.recyclerView));
  }
}
