/*
 * Looks up the two views of one pick-list row once, when the binding is built, so callers use the
 * fields instead of repeated lookups.
 */
package com.dravonor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dravonor.common.R;

/** Views of layout_pick_list_item, one row of a PickListLayout. */
public final class LayoutPickListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Private, so inflate is the only way to get an instance.
   */
  private LayoutPickListItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.tvContent = rootView.findViewById(R.id.tv_content);
    this.ivCheck = rootView.findViewById(R.id.iv_check);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Inflated with parent's layout params, not attached. */
  @NonNull
  public static LayoutPickListItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToRoot is false: parent only supplies layout params, and adding the row to a parent is
    // left to the caller.
    View root = inflater.inflate(R.layout.layout_pick_list_item, parent, false);
    // The cast needs the layout's root to be a RelativeLayout; otherwise it throws
    // ClassCastException.
    return new LayoutPickListItemBinding((RelativeLayout) root);
  }
}
