/*
 * Binds one oneclick_scene_list_item row, which has a scene name and a task count.
 * OneClickExecuteFrag inflates a row per scene unattached and fills both texts in its adapter.
 * bind casts the root to LinearLayout and finds the two TextViews by id.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

public final class OneclickSceneListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  /**
   * OneClickExecuteFrag fills this with R.string.task_number formatted with the scene's task
   * count.
   */
  @NonNull
  public final TextView taskNumberText;

  private OneclickSceneListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView taskNumberText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.taskNumberText = taskNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneclickSceneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Rows are inflated with attachToParent false, leaving attachment to RecyclerView.
    View root = inflater.inflate(R.layout.oneclick_scene_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneclickSceneListItemBinding bind(@NonNull View rootView) {
    return new OneclickSceneListItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.nameText), rootView.findViewById(R.id.taskNumberText));
  }
}
