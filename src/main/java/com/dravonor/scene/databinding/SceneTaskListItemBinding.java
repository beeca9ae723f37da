/*
 * Binds one scene_task_list_item row, whose root is the module's SwipeMenuLayout. The row holds a
 * content area, a delete button, two icons and three texts. inflate creates the row detached and
 * may add it to the parent. bind casts the root to SwipeMenuLayout and finds each of its seven
 * children by id.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.scene.widget.SwipeMenuLayout;

/** The views of scene_task_list_item: a condition or task row of the editor. */
public final class SceneTaskListItemBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  /**
   * Typed only as View, as is btnDelete, so only plain View methods such as click listeners are
   * available without a cast.
   */
  @NonNull
  public final View layoutContent;

  /**
   * Like layoutContent, this is a plain View, so any View can serve as the delete control in the
   * layout.
   */
  @NonNull
  public final View btnDelete;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatus;

  private SceneTaskListItemBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull View layoutContent,
      @NonNull View btnDelete,
      @NonNull ImageView ivIcon,
      @NonNull ImageView ivArrow,
      @NonNull TextView tvName,
      @NonNull TextView tvDescription,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.btnDelete = btnDelete;
    this.ivIcon = ivIcon;
    this.ivArrow = ivArrow;
    this.tvName = tvName;
    this.tvDescription = tvDescription;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    // Returns the SwipeMenuLayout itself, so callers get its own methods without a cast.
    return rootView;
  }

  @NonNull
  public static SceneTaskListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached. A true attachToParent adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.scene_task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneTaskListItemBinding bind(@NonNull View rootView) {
    // The root must be a SwipeMenuLayout, or the cast throws ClassCastException.
    return new SceneTaskListItemBinding((SwipeMenuLayout) rootView,
        rootView.findViewById(R.id.layoutContent),
        rootView.findViewById(R.id.btnDelete),
        rootView.findViewById(R.id.ivIcon),
        rootView.findViewById(R.id.ivArrow),
        rootView.findViewById(R.id.tvName),
        rootView.findViewById(R.id.tvDescription),
        rootView.findViewById(R.id.tvStatus));
  }
}
