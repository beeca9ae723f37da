/*
 * Resolves about twenty views of frag_create_smart once into final fields: name editing, settings
 * rows, add buttons, two lists and a switch. inflate builds the layout unattached, optionally adds
 * the root to parent, and calls bind, which casts the root to LinearLayout and looks up each id.
 * bind only finds views; it sets no text, listener or adapter.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.scene.widget.LXSwitchCompat;
import com.dravonor.widget.common.TitleBar;

/** The views of frag_create_smart: the scene / automation editor. */
public final class FragCreateSmartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The app's own TitleBar type; a view of another type under this id fails the cast in bind.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final EditText etSmartName;

  @NonNull
  public final ImageView ivClearName;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTriggerLimit;

  @NonNull
  public final TextView tvEffectiveTime;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivAddCondition;

  @NonNull
  public final ImageView ivAddTask;

  @NonNull
  public final ImageView ivIconArrow;

  @NonNull
  public final ImageView ivEffectiveTimeArrow;

  /**
   * The layout rows are typed as plain View, so they offer only View members such as listeners and
   * visibility unless cast.
   */
  @NonNull
  public final View layoutIcon;

  @NonNull
  public final View layoutSceneSettings;

  @NonNull
  public final View layoutHouse;

  @NonNull
  public final View layoutEffectiveTime;

  @NonNull
  public final View layoutAddCondition;

  @NonNull
  public final View layoutAddTask;

  /**
   * The binding attaches no adapter or layout manager to either list; the caller must supply both
   * before items show.
   */
  @NonNull
  public final RecyclerView rvConditions;

  @NonNull
  public final RecyclerView rvTasks;

  /**
   * A view under this id must be the app's LXSwitchCompat, or the assignment in bind throws.
   */
  @NonNull
  public final LXSwitchCompat switchShowHome;

  /**
   * The parameter order must match bind's arguments exactly. Several neighbours share a type (five
   * ImageViews, six Views), so swapping two compiles and silently wires the wrong view.
   */
  private FragCreateSmartBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar,
      @NonNull EditText etSmartName,
      @NonNull ImageView ivClearName,
      @NonNull TextView tvDelete,
      @NonNull TextView tvTriggerLimit,
      @NonNull TextView tvEffectiveTime,
      @NonNull ImageView ivIcon,
      @NonNull ImageView ivAddCondition,
      @NonNull ImageView ivAddTask,
      @NonNull ImageView ivIconArrow,
      @NonNull ImageView ivEffectiveTimeArrow,
      @NonNull View layoutIcon,
      @NonNull View layoutSceneSettings,
      @NonNull View layoutHouse,
      @NonNull View layoutEffectiveTime,
      @NonNull View layoutAddCondition,
      @NonNull View layoutAddTask,
      @NonNull RecyclerView rvConditions,
      @NonNull RecyclerView rvTasks,
      @NonNull LXSwitchCompat switchShowHome) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etSmartName = etSmartName;
    this.ivClearName = ivClearName;
    this.tvDelete = tvDelete;
    this.tvTriggerLimit = tvTriggerLimit;
    this.tvEffectiveTime = tvEffectiveTime;
    this.ivIcon = ivIcon;
    this.ivAddCondition = ivAddCondition;
    this.ivAddTask = ivAddTask;
    this.ivIconArrow = ivIconArrow;
    this.ivEffectiveTimeArrow = ivEffectiveTimeArrow;
    this.layoutIcon = layoutIcon;
    this.layoutSceneSettings = layoutSceneSettings;
    this.layoutHouse = layoutHouse;
    this.layoutEffectiveTime = layoutEffectiveTime;
    this.layoutAddCondition = layoutAddCondition;
    this.layoutAddTask = layoutAddTask;
    this.rvConditions = rvConditions;
    this.rvTasks = rvTasks;
    this.switchShowHome = switchShowHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCreateSmartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_create_smart, parent, false);
    // Adding the root by hand needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCreateSmartBinding bind(@NonNull View rootView) {
    // No null check is made. An id absent from the layout leaves its @NonNull field null, which
    // fails only when first used.
    return new FragCreateSmartBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.titleBar),
        rootView.findViewById(R.id.etSmartName),
        rootView.findViewById(R.id.ivClearName),
        rootView.findViewById(R.id.tvDelete),
        rootView.findViewById(R.id.tvTriggerLimit),
        rootView.findViewById(R.id.tvEffectiveTime),
        rootView.findViewById(R.id.ivIcon),
        rootView.findViewById(R.id.ivAddCondition),
        rootView.findViewById(R.id.ivAddTask),
        rootView.findViewById(R.id.ivIconArrow),
        rootView.findViewById(R.id.ivEffectiveTimeArrow),
        rootView.findViewById(R.id.layoutIcon),
        rootView.findViewById(R.id.layoutSceneSettings),
        rootView.findViewById(R.id.layoutHouse),
        rootView.findViewById(R.id.layoutEffectiveTime),
        rootView.findViewById(R.id.layoutAddCondition),
        rootView.findViewById(R.id.layoutAddTask),
        rootView.findViewById(R.id.rvConditions),
        rootView.findViewById(R.id.rvTasks),
        rootView.findViewById(R.id.switchShowHome));
  }
}
