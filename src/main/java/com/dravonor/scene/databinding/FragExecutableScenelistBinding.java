/*
 * Gives typed access to the views of the frag_executable_scenelist layout, so callers do not look
 * them up by hand. inflate builds the view tree and passes it to bind. bind casts the root to
 * LinearLayout and finds each child by id once. After that the fields stay fixed for the life of
 * the binding.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.common.TitleBar;

/** The views of frag_executable_scenelist: a page of smarts to pick. */
public final class FragExecutableScenelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so calls specific to its real widget class need a cast.
   */
  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Together with ivEmpty, this gives direct handles on the empty-state view set, separate from
   * the list.
   */
  @NonNull
  public final TextView tvEmpty;

  private FragExecutableScenelistBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar,
      @NonNull RecyclerView recyclerView,
      @NonNull View layoutEmpty,
      @NonNull ImageView ivEmpty,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.layoutEmpty = layoutEmpty;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragExecutableScenelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params. Attaching
    // happens through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_executable_scenelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragExecutableScenelistBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragExecutableScenelistBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.titleBar),
        rootView.findViewById(R.id.recyclerView),
        rootView.findViewById(R.id.layoutEmpty),
        rootView.findViewById(R.id.ivEmpty),
        rootView.findViewById(R.id.tvEmpty));
  }
}
