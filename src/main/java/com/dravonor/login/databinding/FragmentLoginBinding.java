/*
 * Binds the views of the fragment_login layout to typed final fields, so callers reach them
 * without doing their own lookups. inflate inflates the layout unattached, adds the root to the
 * parent only when asked, and passes the root to bind. bind looks up eighteen child views by id in
 * a fixed order. At the first one missing it throws a NullPointerException naming that id. On
 * success it casts the root to LinearLayout and builds the binding through the private
 * constructor.
 */
package com.dravonor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravonor.iot.test.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several field names differ from their layout ids, and the constructor does the renaming; this
   * one is the view with id agreement_blank.
   */
  @NonNull
  public final View agreementBlank;

  /**
   * Holds the view with id agreement_container.
   */
  @NonNull
  public final ConstraintLayout layoutAgreement;

  @NonNull
  public final AppCompatTextView andText;

  @NonNull
  public final View blankView;

  /**
   * Holds btn_execute_login; btnRegister below holds btn_execute_register.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  /**
   * Holds the view with id forRegisterLabel, and layoutLoginTab holds loginLabel.
   */
  @NonNull
  public final View layoutRegisterTab;

  /**
   * Holds the image with id indicator.
   */
  @NonNull
  public final AppCompatImageView viewCursor;

  @NonNull
  public final AppCompatImageView ivAgreementCheck;

  @NonNull
  public final View layoutLoginTab;

  @NonNull
  public final FrameLayout loginOrRegisterContainer;

  /**
   * Holds privacy_agreement, while tvAgreementTip holds read_and_agree and tvUserAgreement holds
   * user_agreement.
   */
  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvAgreementTip;

  /**
   * Holds the image with id topContainer.
   */
  @NonNull
  public final AppCompatImageView headerView;

  /**
   * Holds tv_forRegister, and tvLoginTab holds tv_login.
   */
  @NonNull
  public final TextView tvRegisterTab;

  @NonNull
  public final TextView tvLoginTab;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters keep the layout's id names and are stored under renamed fields. Their positional
   * order must match the call in bind: several share a type, such as View or AppCompatTextView, so
   * a swapped argument would still compile.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull View agreementBlank,
      @NonNull ConstraintLayout agreementContainer, @NonNull AppCompatTextView andText,
      @NonNull View blankView, @NonNull Button btnExecuteLogin, @NonNull Button btnExecuteRegister,
      @NonNull View forRegisterLabel, @NonNull AppCompatImageView indicator,
      @NonNull AppCompatImageView ivCheckAgreement, @NonNull View loginLabel,
      @NonNull FrameLayout loginOrRegisterContainer, @NonNull AppCompatTextView privacyAgreement,
      @NonNull AppCompatTextView readAndAgree, @NonNull AppCompatImageView topContainer,
      @NonNull TextView tvForRegister, @NonNull TextView tvLogin,
      @NonNull AppCompatTextView userAgreement, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.agreementBlank = agreementBlank;
    this.layoutAgreement = agreementContainer;
    this.andText = andText;
    this.blankView = blankView;
    this.btnLogin = btnExecuteLogin;
    this.btnRegister = btnExecuteRegister;
    this.layoutRegisterTab = forRegisterLabel;
    this.viewCursor = indicator;
    this.ivAgreementCheck = ivCheckAgreement;
    this.layoutLoginTab = loginLabel;
    this.loginOrRegisterContainer = loginOrRegisterContainer;
    this.tvPrivacyPolicy = privacyAgreement;
    this.tvAgreementTip = readAndAgree;
    this.headerView = topContainer;
    this.tvRegisterTab = tvForRegister;
    this.tvLoginTab = tvLogin;
    this.tvUserAgreement = userAgreement;
    this.viewPager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the inflated root gets no layout params
    // from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the root view itself is returned. Attaching,
    // when requested, is done separately through addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching. A break out of this labeled block
    // therefore leaves id holding the first missing view's id for the error below.
    missingId: {
      id = R.id.agreement_blank;
      View agreementBlank = rootView.findViewById(id);
      if (agreementBlank == null) {
        break missingId;
      }

      id = R.id.agreement_container;
      ConstraintLayout agreementContainer = rootView.findViewById(id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = R.id.and;
      AppCompatTextView andText = rootView.findViewById(id);
      if (andText == null) {
        break missingId;
      }

      id = R.id.blank;
      View blankView = rootView.findViewById(id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.btn_execute_login;
      Button btnExecuteLogin = rootView.findViewById(id);
      if (btnExecuteLogin == null) {
        break missingId;
      }

      id = R.id.btn_execute_register;
      Button btnExecuteRegister = rootView.findViewById(id);
      if (btnExecuteRegister == null) {
        break missingId;
      }

      id = R.id.forRegisterLabel;
      View forRegisterLabel = rootView.findViewById(id);
      if (forRegisterLabel == null) {
        break missingId;
      }

      id = R.id.indicator;
      AppCompatImageView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_check_agreement;
      AppCompatImageView ivCheckAgreement = rootView.findViewById(id);
      if (ivCheckAgreement == null) {
        break missingId;
      }

      id = R.id.loginLabel;
      View loginLabel = rootView.findViewById(id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.login_or_register_container;
      FrameLayout loginOrRegisterContainer = rootView.findViewById(id);
      if (loginOrRegisterContainer == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      AppCompatTextView privacyAgreement = rootView.findViewById(id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.read_and_agree;
      AppCompatTextView readAndAgree = rootView.findViewById(id);
      if (readAndAgree == null) {
        break missingId;
      }

      id = R.id.topContainer;
      AppCompatImageView topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_forRegister;
      TextView tvForRegister = rootView.findViewById(id);
      if (tvForRegister == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      AppCompatTextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new FragmentLoginBinding((LinearLayout) rootView, agreementBlank, agreementContainer,
          andText, blankView, btnExecuteLogin, btnExecuteRegister, forRegisterLabel, indicator,
          ivCheckAgreement, loginLabel, loginOrRegisterContainer, privacyAgreement, readAndAgree,
          topContainer, tvForRegister, tvLogin, userAgreement, viewpager);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a
    // missing viewpager yields a name ending in id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
