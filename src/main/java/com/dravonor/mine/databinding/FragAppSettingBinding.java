/*
 * Binds the app settings screen: inflate builds the layout, and bind collects its eight required
 * views, from the account security and user info rows to the logout button, and throws
 * NullPointerException naming the first absent id. A binding is only ever built once every view
 * has been resolved.
 */
package com.dravonor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;
import com.dravonor.widget.common.TitleBar;
import com.dravonor.widget.roundview.RoundRelativeLayout;
import com.dravonor.widget.roundview.RoundTextView;

public final class FragAppSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRelativeLayout accountSecurity;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final RoundRelativeLayout aboutContainer;

  @NonNull
  public final RoundRelativeLayout cleanCache;

  @NonNull
  public final RoundTextView logout;

  @NonNull
  public final TextView memory;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RoundRelativeLayout userInfo;

  /**
   * All arguments are positional and four share the RoundRelativeLayout type, so swapping two of
   * them still compiles but wires the wrong row.
   */
  private FragAppSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRelativeLayout accountSecurity, @NonNull TextView appVersion,
      @NonNull RoundRelativeLayout aboutContainer, @NonNull RoundRelativeLayout cleanCache,
      @NonNull RoundTextView logout, @NonNull TextView memory, @NonNull TitleBar titleBar,
      @NonNull RoundRelativeLayout userInfo) {
    this.rootView = rootView;
    this.accountSecurity = accountSecurity;
    this.appVersion = appVersion;
    this.aboutContainer = aboutContainer;
    this.cleanCache = cleanCache;
    this.logout = logout;
    this.memory = memory;
    this.titleBar = titleBar;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form applies none of the root's layout_ attributes, as the inflater has no
    // container to create params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, then added by hand; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.frag_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAppSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still naming that view, skipping the constructor and
    // reaching the throw below.
    missingId: {
      id = R.id.account_security;
      RoundRelativeLayout accountSecurity = rootView.findViewById(id);
      if (accountSecurity == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      // The aboutContainer field is filled from the cl_about id; field and id names differ, so
      // search by id when editing the layout.
      id = R.id.cl_about;
      RoundRelativeLayout aboutContainer = rootView.findViewById(id);
      if (aboutContainer == null) {
        break missingId;
      }

      id = R.id.clean_cache;
      RoundRelativeLayout cleanCache = rootView.findViewById(id);
      if (cleanCache == null) {
        break missingId;
      }

      id = R.id.logout;
      RoundTextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.memory;
      TextView memory = rootView.findViewById(id);
      if (memory == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_info;
      RoundRelativeLayout userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; changing the layout's root type makes this
      // throw ClassCastException.
      return new FragAppSettingBinding((LinearLayout) rootView, accountSecurity, appVersion,
          aboutContainer, cleanCache, logout, memory, titleBar, userInfo);
    }
    // getResourceName gives the package:type/name form, so the message names the layout id, not
    // the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
