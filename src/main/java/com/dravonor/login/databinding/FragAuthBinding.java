/*
 * Holds the login page's account and password inputs, found by id under the LinearLayout root.
 */
package com.dravonor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

/** Views of frag_auth, the login page. */
public final class FragAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  private FragAuthBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Looked up once; callers read the typed account and password through these fields.
    this.etAccount = rootView.findViewById(R.id.et_account);
    this.etPassword = rootView.findViewById(R.id.et_password);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root, which must be a
    // LinearLayout for the cast below.
    View root = inflater.inflate(R.layout.frag_auth, parent, attachToParent);
    return new FragAuthBinding((LinearLayout) root);
  }
}
