/*
 * Gives typed access to the views of one frag_func_details_item row. inflate creates the row
 * detached and passes it to bind. bind casts the root to RelativeLayout and resolves the name
 * text, the value text and the check icon by id.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

/** Views of frag_func_details_item: one function, its chosen value and a check mark. */
public final class FragFuncDetailsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ImageView ivCheck;

  private FragFuncDetailsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName, @NonNull TextView tvValue, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvValue = tvValue;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFuncDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row comes back unattached, which is what a RecyclerView view
    // holder needs, since RecyclerView adds rows itself.
    View root = inflater.inflate(R.layout.frag_func_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFuncDetailsItemBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout, or the cast throws ClassCastException.
    return new FragFuncDetailsItemBinding((RelativeLayout) rootView, rootView.findViewById(R.id.tvName), rootView.findViewById(R.id.tvValue), rootView.findViewById(R.id.ivCheck));
  }
}
