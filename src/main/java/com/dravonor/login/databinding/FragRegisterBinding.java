/*
 * Holds the register page's mobile, code and password inputs and the get-code text view, all found
 * by id under the LinearLayout root.
 */
package com.dravonor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

/** Views of frag_register, the register page. */
public final class FragRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final EditText etPassword;

  /**
   * The lookups run once, when the binding is made.
   */
  private FragRegisterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.etMobile = rootView.findViewById(R.id.et_mobile);
    this.etCode = rootView.findViewById(R.id.et_code);
    // tvGetCode is a TextView, not an EditText, so it shows text rather than taking input.
    this.tvGetCode = rootView.findViewById(R.id.tv_get_code);
    this.etPassword = rootView.findViewById(R.id.et_password);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the returned view is the layout's own root, which must be a
    // LinearLayout for this cast.
    View root = inflater.inflate(R.layout.frag_register, parent, attachToParent);
    return new FragRegisterBinding((LinearLayout) root);
  }
}
