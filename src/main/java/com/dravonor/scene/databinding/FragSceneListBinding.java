/*
 * Binds the scene-list screen layout, whose root is a RefreshLayout holding a create button, an
 * empty-state container with a placeholder image, and a scroll container with a RecyclerView.
 * inflate() creates the tree and hands it to bind(), which resolves each child by ID in a fixed
 * order and throws on the first one missing. The result gives callers typed, non-null references
 * to all of those views.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.RefreshLayout;
import com.dravonor.widget.roundview.RoundTextView;

/** A view binding for {@code com.dravonor.scene.R.layout.frag_scene_list} */
@SuppressWarnings("all")
public final class FragSceneListBinding implements ViewBinding {
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final RoundTextView createSceneButton;

  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final AppCompatImageView placeholderImage;

  /**
   * refreshLayout is the same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView sceneList;

  @NonNull
  public final NestedScrollView sceneListContainer;

  private FragSceneListBinding(@NonNull RefreshLayout rootView,
      @NonNull RoundTextView createSceneButton, @NonNull ConstraintLayout emptyContainer,
      @NonNull AppCompatImageView placeholderImage, @NonNull RefreshLayout refreshLayout,
      @NonNull RecyclerView sceneList, @NonNull NestedScrollView sceneListContainer) {
    this.rootView = rootView;
    this.createSceneButton = createSceneButton;
    this.emptyContainer = emptyContainer;
    this.placeholderImage = placeholderImage;
    this.refreshLayout = refreshLayout;
    this.sceneList = sceneList;
    this.sceneListContainer = sceneListContainer;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSceneListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run createScene, emptyView, placeholder, scene_list, scene_list_container; if, say,
    // emptyView and scene_list are both absent, only emptyView is reported because the block exits
    // on the first null.
    missingId: {
      id = R.id.createScene;
      RoundTextView createSceneButton = (RoundTextView) rootView.findViewById(id);
      if (createSceneButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyContainer = (ConstraintLayout) rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.placeholder;
      AppCompatImageView placeholderImage = (AppCompatImageView) rootView.findViewById(id);
      if (placeholderImage == null) {
        break missingId;
      }

      // The root doubles as the refresh layout, so no lookup or null check is needed; a root that
      // is not a RefreshLayout throws ClassCastException here.
      RefreshLayout refreshLayout = (RefreshLayout) rootView;

      id = R.id.scene_list;
      RecyclerView sceneList = (RecyclerView) rootView.findViewById(id);
      if (sceneList == null) {
        break missingId;
      }

      id = R.id.scene_list_container;
      NestedScrollView sceneListContainer = (NestedScrollView) rootView.findViewById(id);
      if (sceneListContainer == null) {
        break missingId;
      }

      return new FragSceneListBinding((RefreshLayout) rootView, createSceneButton, emptyContainer,
          placeholderImage, refreshLayout, sceneList, sceneListContainer);
    }
    // id still holds the last ID assigned before the break, which is the missing one;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragSceneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params; the manual add
    // below then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_scene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
