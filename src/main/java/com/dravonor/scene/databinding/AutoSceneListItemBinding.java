/*
 * Resolves the child views of one auto_scene_list_item row once into final fields, so code that
 * fills the row reads fields rather than searching by id. inflate builds the row, optionally adds
 * it to parent, and passes it to bind. bind casts the root to LinearLayout and looks up each id.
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
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.Switcher;

public final class AutoSceneListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView taskNumberText;

  @NonNull
  public final View moreTriggersIndicator;

  @NonNull
  public final ImageView triggerIcon;

  @NonNull
  public final LinearLayout taskIconContainer;

  @NonNull
  public final Switcher enableSwitch;

  private AutoSceneListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView taskNumberText, @NonNull View moreTriggersIndicator,
      @NonNull ImageView triggerIcon, @NonNull LinearLayout taskIconContainer,
      @NonNull Switcher enableSwitch) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.taskNumberText = taskNumberText;
    this.moreTriggersIndicator = moreTriggersIndicator;
    this.triggerIcon = triggerIcon;
    this.taskIconContainer = taskIconContainer;
    this.enableSwitch = enableSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSceneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_scene_list_item, parent, false);
    // Inflating unattached and adding the root by hand keeps the returned root as the row itself,
    // not the parent. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSceneListItemBinding bind(@NonNull View rootView) {
    // No null check is made here. An id absent from the layout leaves its @NonNull field null
    // until it is first used, and a root that is not a LinearLayout throws ClassCastException.
    return new AutoSceneListItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.nameText), rootView.findViewById(R.id.taskNumberText),
        rootView.findViewById(R.id.moreTriggersIndicator), rootView.findViewById(R.id.triggerIcon),
        rootView.findViewById(R.id.taskIconContainer), rootView.findViewById(R.id.enableSwitch));
  }
}
