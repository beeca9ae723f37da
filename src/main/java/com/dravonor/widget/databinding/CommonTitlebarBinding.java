/*
 * Inflates common_titlebar under a given parent and keeps references to its views, each looked up
 * once by id, so TitleBar reads fields instead of searching the view tree on every call.
 */
package com.dravonor.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dravonor.widget.R;

/** Views of common_titlebar, the layout of TitleBar. */
public final class CommonTitlebarBinding implements ViewBinding {
  /**
   * The inflated root; the layout's root element has to be a RelativeLayout, or the cast in
   * inflate fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvComplete;

  private CommonTitlebarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.tvCancel = rootView.findViewById(R.id.tv_cancel);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.rightLayout = rootView.findViewById(R.id.right_layout);
    this.ivRight = rootView.findViewById(R.id.iv_right);
    this.tvComplete = rootView.findViewById(R.id.tv_complete);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating with attachToRoot false and then calling addView keeps the root's XML layout
    // params and still attaches it, so callers must not add getRoot() to the parent a second time.
    View root = inflater.inflate(R.layout.common_titlebar, parent, false);
    parent.addView(root);
    return new CommonTitlebarBinding((RelativeLayout) root);
  }
}
