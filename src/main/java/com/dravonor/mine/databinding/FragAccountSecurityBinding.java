/*
 * Binds the account security screen: inflate creates the layout, and bind finds the account number
 * text, title bar and number-update container, throwing NullPointerException with the resource
 * name of the first one missing.
 */
package com.dravonor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.common.TitleBar;

public final class FragAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout updateNumberContainer;

  private FragAccountSecurityBinding(@NonNull LinearLayout rootView, @NonNull TextView accountNumber,
      @NonNull TitleBar titleBar, @NonNull FrameLayout updateNumberContainer) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.titleBar = titleBar;
    this.updateNumberContainer = updateNumberContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAccountSecurityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      // Views are looked up in this fixed order, so with accountNumber and titleBar both missing
      // only accountNumber is reported.
      id = R.id.accountNumber;
      TextView accountNumber = rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.updateNumberContainer;
      FrameLayout updateNumberContainer = rootView.findViewById(id);
      if (updateNumberContainer == null) {
        break missingId;
      }

      // Every lookup succeeded by here; the root must be a LinearLayout or the cast throws.
      return new FragAccountSecurityBinding((LinearLayout) rootView, accountNumber, titleBar,
          updateNumberContainer);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message;
    // an id unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
