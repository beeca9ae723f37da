/*
 * Wraps an inflated device-function row layout whose root is a RoundFrameLayout and exposes its
 * one required TextView child. inflate() builds the view tree and always finishes in bind(), which
 * looks up the child by ID and throws if it is absent, so an instance always holds non-null views.
 */
package com.dravonor.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.roundview.RoundFrameLayout;

/** A view binding for {@code com.dravonor.scene.R.layout.frag_device_func_list} */
@SuppressWarnings("all")
public final class FragDeviceFuncListBinding implements ViewBinding {
  @NonNull
  private final RoundFrameLayout rootView;

  @NonNull
  public final TextView funcName;

  private FragDeviceFuncListBinding(@NonNull RoundFrameLayout rootView,
      @NonNull TextView funcName) {
    this.rootView = rootView;
    this.funcName = funcName;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDeviceFuncListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the single error path below, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.func_name;
      TextView funcName = (TextView) rootView.findViewById(id);
      if (funcName == null) {
        break missingId;
      }

      // bind() assumes the passed view is the layout root; any other root type fails this cast
      // with ClassCastException.
      return new FragDeviceFuncListBinding((RoundFrameLayout) rootView, funcName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragDeviceFuncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDeviceFuncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while the add happens
    // in the step below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_device_func_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
