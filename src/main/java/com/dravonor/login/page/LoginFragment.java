/*
 * Runs the login screen: a two-page pager for login and register, a tab header whose cursor and
 * label scales animate between tabs, and an agreement check that gates both action buttons. The
 * pages and this fragment talk only through LiveDataBus keys: the pages post credentials, focus
 * and button-enable flags, and this fragment posts the register trigger. A login tap shows the
 * loading dialog and calls the view model. A successful result saves the token, user info and
 * encrypted identity, broadcasts login_refresh_tag, then leaves through the session, the nav stack
 * or the activity. Layout sizes are read in a posted runnable and stored in fields that the
 * animators read later.
 */
package com.dravonor.login.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.utils.AppUtil;
import com.liangxin.baselib.util.DensityUtil;
import com.liangxin.baselib.view.BaseFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dravonor.common.bean.share.UserInfo;
import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.session.AppSession;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.common.util.SharedPrefsHelper;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.common.util.ViewUtils;
import com.dravonor.common.util.decrypt.CipherHelper;
import com.dravonor.common.widget.LoadingDialog;
import com.dravonor.login.AgreementDialog;
import com.dravonor.login.PageAdapter;
import com.dravonor.iot.test.R;
import com.dravonor.login.bean.LoginIdentity;
import com.dravonor.login.bean.LoginResponse;
import com.dravonor.login.databinding.FragmentLoginBinding;
import com.dravonor.login.vm.LoginViewModel;

public class LoginFragment extends BaseFragment<LoginViewModel, FragmentLoginBinding> {
    /**
     * Only the fifth-plus tap in a quick run on the header counts; the matching timestamp lives
     * inside the header listener.
     */
    private int debugClickCount = 0; // 记录点击次数
    private ValueAnimator scrollAnimator;
    /**
     * Header height minus status bar height, set after layout; it stays 0 until then, so an
     * earlier scroll run moves nothing.
     */
    private int scrollDistance = 0;
    private LoadingDialog loadingDialog;
    /**
     * Latest values posted by the pages; they stay null until a page posts, and are passed
     * unchanged to login and to the saved identity.
     */
    private String account, password;
    /**
     * Label scales at the end of the last tab switch, used as the base that every frame
     * multiplies. Login then register gives left 0.72 and right 25/18; switching back gives
     * 0.72*25/18 = 1 for each.
     */
    private float leftScale = 1, rightScale = 1;
    /**
     * Left margins that center the cursor under the login label and under its mirror point, filled
     * after layout.
     */
    private int cursorStartMargin, cursorEndMargin;
    private final long animDuration = 300L;
    private float pivotX = 0;
    /**
     * Kept so a new tab switch can end the previous one before reading the scale fields.
     */
    private ValueAnimator tabAnimator;

    /**
     * Built once in initListeners, before the focus observer that calls isRunning on it.
     */
    private void initScrollAnimator() {
        scrollAnimator = ObjectAnimator.ofFloat(0, 1);
        scrollAnimator.setInterpolator(new AccelerateInterpolator());
        scrollAnimator.setDuration(200);
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The header goes invisible when the scroll starts, not when it ends.
                binding.headerView.setVisibility(View.INVISIBLE);
            }
        });
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                // With scrollDistance 340, value 0.5 scrolls the root to y = 170; the accelerate
                // interpolator makes the values climb slowly at first.
                binding.getRoot().scrollTo(0, (int) (scrollDistance * value));
            }
        });
    }

    private void handleLoginSuccess(@NonNull LoginResponse response) {
        // Joins type and token with one space; for example, a token_type of "T" and an
        // access_token of "abc" give "T abc".
        final String accessToken = response.getToken_type() + " " + response.getAccess_token();
        saveUserInfo(accessToken, response.getUserInfo());
        //通知相关页面刷新登录状态
        LiveDataBus.getInstance().with("login_refresh_tag", Boolean.class).setValue(true);
        // skipHome is read as a string, so only "true" (in any case) skips. A missing key parses
        // to false, but requireArguments throws if the fragment has no arguments at all.
        if (Boolean.parseBoolean(requireArguments().getString("skipHome"))) {
            AppSession.getInstance().onLoginFinished(null);
        } else {
            // "fragment" means this screen sits in a nav graph and is popped; any other value
            // finishes the whole host activity.
            if ("fragment".equals(requireArguments().getString("loginPageType"))) {
                getNavController().popBackStack();
            } else {
                requireActivity().finish();
            }
        }
    }

    private void initListeners() {
        initScrollAnimator();
        // Swiping is off, so the page changes only through the tab taps, which also move the
        // cursor and swap the buttons.
        binding.viewPager.setUserInputEnabled(false);
        binding.btnLogin.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!binding.ivAgreementCheck.isSelected()) {
                    showAgreementDialog();
                    return;
                }
                //登录点击
                loadingDialog.show();
                // Sends the credentials last posted on the bus with the grant type "password"; the
                // dialog stays up until loginResult reports back.
                viewModel.login(account, password, "password");
            }
        });
        binding.btnRegister.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!binding.ivAgreementCheck.isSelected()) {
                    showAgreementDialog();
                    return;
                }
                // This fragment only posts the trigger; the register work happens wherever that
                // key is observed.
                LiveDataBus.getInstance().with("registerButtonExecuteRegister").setValue("success");
            }
        });
        // Style 2 marks the chosen tab and 1 the other; the cursor, pager page and visible button
        // must change together.
        binding.layoutLoginTab.setOnClickListener(v -> {
            AppUtil.setTextStyle(binding.tvLoginTab, 2);
            AppUtil.setTextStyle(binding.tvRegisterTab, 1);
            moveCursorToLogin();
            binding.viewPager.setCurrentItem(0);
            binding.btnLogin.setVisibility(View.VISIBLE);
            binding.btnRegister.setVisibility(View.GONE);
        });
        // The icon is picked from the old state, so a selected check turns gray, then the state
        // flips; the same handler serves three views.
        final View.OnClickListener agreeClick = v -> {
            boolean isSelected = binding.ivAgreementCheck.isSelected();
            binding.ivAgreementCheck.setImageResource(isSelected ? R.drawable.ic_check_gray : R.drawable.ic_check_blue);
            binding.ivAgreementCheck.setSelected(!isSelected);
        };
        binding.ivAgreementCheck.setOnClickListener(agreeClick);
        binding.tvAgreementTip.setOnClickListener(agreeClick);
        binding.layoutRegisterTab.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                AppUtil.setTextStyle(binding.tvLoginTab, 1);
                AppUtil.setTextStyle(binding.tvRegisterTab, 2);
                moveCursorToRegister();
                binding.viewPager.setCurrentItem(1);
                binding.btnLogin.setVisibility(View.GONE);
                binding.btnRegister.setVisibility(View.VISIBLE);
            }
        });
        binding.layoutAgreement.setOnClickListener(agreeClick);
        binding.tvUserAgreement.setOnClickListener(v -> showAgreement(0));
        binding.tvPrivacyPolicy.setOnClickListener(v -> showAgreement(1));
        //登录监听
        viewModel.loginResult.observe(this, new ChangeObserver<LoginResponse>() {
            @Override
            public void onError(String errorType, String errorMsg) {
                super.onError(errorType, errorMsg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(LoginResponse response) {
                // handleLoginSuccess runs in the dismiss callback, so saving and leaving the
                // screen wait until the dialog has closed.
                loadingDialog.dismissWith(() -> handleLoginSuccess(response));
            }
        });
        LiveDataBus.getInstance().with("loginButtonClickEnable", Boolean.class).observe(this, isClickEnable -> {
            //监听按钮是否可点击
            binding.btnLogin.setSelected(isClickEnable);
            binding.btnLogin.setClickable(isClickEnable);
            // Enabled and disabled differ only in text color, selected state and clickability, all
            // driven by the same bus value.
            binding.btnLogin.setTextColor(ContextCompat.getColor(requireContext(), isClickEnable ? R.color.color_00D8C3 : R.color.color_00D8C3_50));
        });

        LiveDataBus.getInstance().with("account_edittext_content", String.class).observe(this, content -> {
            //监听账号
            account = content;
        });
        LiveDataBus.getInstance().with("password_edittext_content", String.class).observe(this, content -> {
            //监听密码
            password = content;
        });
        LiveDataBus.getInstance().with("EditText_Focus", Boolean.class).observe(this, isFocus -> {
            //监听edittext是否获取焦点
            if (isFocus && !scrollAnimator.isRunning() && binding.getRoot().getScrollY() <= 0) {
                scrollAnimator.start();
            }
        });
        LiveDataBus.getInstance().with("registerButtonClickEnable", Boolean.class).observe(this, isClickEnable -> {
            //监听按钮是否可点击
            binding.btnRegister.setSelected(isClickEnable);
            binding.btnRegister.setClickable(isClickEnable);
            binding.btnRegister.setTextColor(ContextCompat.getColor(requireContext(), isClickEnable ? R.color.color_00D8C3 : R.color.color_00D8C3_50));
        });
        // A touch outside the pager hides the keyboard and clears focus; returning false leaves
        // the touch unconsumed.
        requireView().setOnTouchListener((v, event) -> {
            if (ViewUtils.isTouchOutside(binding.viewPager, event)) {
                ViewUtils.hideKeyboard(requireView());
                binding.viewPager.clearFocus();
            }
            return false;
        });
        // Both buttons start unclickable and wait for an enable flag from the bus.
        binding.btnLogin.setClickable(false);
        binding.btnRegister.setClickable(false);
    }

    private void initViews() {
        // Posted so the sizes below are read after the first layout pass, when they are no longer
        // zero.
        binding.getRoot().post(() -> {
            //布局完成后再读取尺寸
            pivotX = binding.tvRegisterTab.getPivotX();
            scrollDistance = binding.headerView.getMeasuredHeight() - ImmersionBar.getStatusBarHeight(requireContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.viewCursor.getLayoutParams();
            //光标初始位置：登录按钮中心点
            final int centerX = (binding.tvLoginTab.getLeft() + binding.tvLoginTab.getRight()) / 2;
            // The register center mirrors the login center across the root width. With a width of
            // 1080 and a login center of 270, it is 810; a 40px cursor then gets margins 250 and
            // 790.
            final int registerCenterX = binding.getRoot().getMeasuredWidth() - centerX;
            cursorStartMargin = centerX - binding.viewCursor.getMeasuredWidth() / 2;
            cursorEndMargin = registerCenterX - binding.viewCursor.getMeasuredWidth() / 2;
            layoutParams.leftMargin = cursorStartMargin;
            binding.viewCursor.setLayoutParams(layoutParams);
        });
        binding.headerView.setOnClickListener(new View.OnClickListener() {
            // Time of the first tap in the current run; it is only reset after a gap of 1s or
            // more.
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                final long curTime = System.currentTimeMillis();
                // Trace: tap 1 sets the count to 1, and taps 2 to 5, each within 1s of tap 1,
                // raise it to 5. Tap 6 then resets it and navigates without checking the time. A
                // tap after a gap of 1s or more restarts the count at 1.
                if (debugClickCount == 0) {
                    lastClickTime = curTime;
                    debugClickCount = 1;
                } else {
                    if (debugClickCount >= 5) {
                        debugClickCount = 0;
                        //达到5次可跳转
                        NavigationHelper.navigateToDestination(R.string.deepLink_debugFrag);
                        return;
                    }
                    if (curTime - lastClickTime >= 1000) {
                        lastClickTime = curTime;
                        //超过1s无点击，重新计算
                        debugClickCount = 0;
                    }
                    ++debugClickCount;
                }
            }
        });
        initViewPager();
    }

    @Override
    protected boolean isDefaultBackEnabled() {
        return false;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created before the listeners, because the login click and result handlers call it
        // directly.
        loadingDialog = new LoadingDialog(requireContext());
        initViews();
        initListeners();
    }

    private void initViewPager() {
        // The pager does not save its own state, and a fresh adapter is set each time the view is
        // built.
        binding.viewPager.setSaveEnabled(false);
        binding.viewPager.setAdapter(new PageAdapter(this));
    }

    /**
     * Only shows a toast naming the document: 0 means the user agreement, and any other value
     * means the privacy policy.
     */
    private void showAgreement(int position) {
        ToastUtils.showToast(position == 0 ? "用户协议" : "隐私政策");
    }

    private void moveCursorToLogin() {
        // A switch still running is finished first, so the scales below are where it ends.
        if (tabAnimator != null && tabAnimator.isRunning()) {
            tabAnimator.end();
        }
        // leftScale reaches 1 only after the last finished switch went to login, or before any
        // switch.
        if (leftScale >= 1) {
            Log.w(TAG, "onAnimationUpdate: 光标已停在对应位置上，不需要执行动画");
            return;
        }
        final ValueAnimator animator = tabAnimator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(animDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Store the end scales as the base for the next switch, because each frame
                // multiplies from these fields.
                rightScale = binding.tvRegisterTab.getScaleX();
                leftScale = binding.tvLoginTab.getScaleX();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            final float value = (float) animation.getAnimatedValue();
            // The cursor keeps its start margin, so login means the translation falls from the
            // full gap to 0; with margins 250 and 790, it falls from 540.
            binding.viewCursor.setTranslationX((cursorEndMargin - cursorStartMargin) * (1 - value));
            // The grow factor ends at 25/18 and the shrink factor at 0.72; these are reciprocals,
            // so a there-and-back switch restores both labels to scale 1.
            float scale = 1 + 7f / 18 * value;
            float shrinkScale = 1 - 0.28f * value;
            binding.tvLoginTab.setScaleX(leftScale * scale);
            binding.tvLoginTab.setScaleY(scale * leftScale);
            // Login grows from its left edge, while the register pivot moves with its scale plus
            // half the cursor width.
            binding.tvLoginTab.setPivotX(0);
            binding.tvRegisterTab.setScaleX(this.rightScale * shrinkScale);
            binding.tvRegisterTab.setScaleY(this.rightScale * shrinkScale);
            binding.tvRegisterTab.setPivotX(shrinkScale * this.rightScale * pivotX + (binding.viewCursor.getMeasuredWidth() >> 1));
        });
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is a popup tied to this screen's context, so it is dismissed if it is still
        // showing.
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
        // Removes every bus key this screen and its pages share, including the register trigger;
        // login_refresh_tag is left in place.
        LiveDataBus.getInstance().remove("loginButtonClickEnable");
        LiveDataBus.getInstance().remove("account_edittext_content");
        LiveDataBus.getInstance().remove("password_edittext_content");
        LiveDataBus.getInstance().remove("EditText_Focus");
        LiveDataBus.getInstance().remove("registerButtonClickEnable");
        LiveDataBus.getInstance().remove("registerButtonExecuteRegister");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled because its update listener scrolls through binding, which is tied to the view
        // being torn down.
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
    }

    @Override
    protected void onBackPressed() {
        requireActivity().finish();
    }

    private void moveCursorToRegister() {
        if (tabAnimator != null && tabAnimator.isRunning()) {
            tabAnimator.end();
        }
        // 0.72 is the login scale after a finished switch to register, which means the cursor
        // already sits there.
        if (leftScale <= 0.72f) {
            Log.w(TAG, "onAnimationUpdate: 光标已停在对应位置上，不需要执行动画");
            return;
        }
        final ValueAnimator animator = tabAnimator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(animDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rightScale = binding.tvRegisterTab.getScaleX();
                leftScale = binding.tvLoginTab.getScaleX();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            final float value = (float) animation.getAnimatedValue();
            // The translation grows from 0 to the full gap, moving the cursor from the login
            // margin to the register margin.
            binding.viewCursor.setTranslationX((cursorEndMargin - cursorStartMargin) * value);
            float scale = 1 + 7f / 18 * value;
            float shrinkScale = 1 - 0.28f * value;
            binding.tvRegisterTab.setScaleX(this.rightScale * scale);
            binding.tvRegisterTab.setScaleY(this.rightScale * scale);
            // Uses the growing scale here, where moveCursorToLogin uses the shrinking one for the
            // same label.
            binding.tvRegisterTab.setPivotX(scale * this.rightScale * pivotX + (binding.viewCursor.getMeasuredWidth() >> 1));
            binding.tvLoginTab.setScaleX(this.leftScale * shrinkScale);
            binding.tvLoginTab.setScaleY(shrinkScale * this.leftScale);
            binding.tvLoginTab.setPivotX(0);
        });
        animator.start();
    }

    private void saveUserInfo(String token, UserInfo userInfo) {
        final Gson gson = new Gson();
        final String userInfoJson = gson.toJson(userInfo);
        //1.保存令牌，用户信息
        final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        // The token already includes its type prefix from handleLoginSuccess.
        prefs.putString("userToken", token);
        prefs.putString("login_userinfo", userInfoJson);
        //2.加密后保存
        // Stored before login_refresh_tag fires, since MainActivity then connects MQTT with it.
        final LoginIdentity identity = new LoginIdentity(account, password);
        final String identityJson = gson.toJson(identity);
        // The key comes from the activity through ViewUtils, and only the encrypted JSON of the
        // account and password is written.
        final String privateKey = ViewUtils.getEncryptKey(requireActivity());
        final String encryptData = CipherHelper.getInstance().encrypt(identityJson, privateKey);
        prefs.putString("encrypt_identity", encryptData);
    }

    private void showAgreementDialog() {
        //弹窗创建后缓存在根布局的tag中
        final Object tag = binding.getRoot().getTag();
        // The first call builds the popup and caches it on the root tag, so later calls only
        // reshow it and the listeners are attached once.
        if (tag == null) {
            final AgreementDialog dialog = new AgreementDialog(requireContext());
            dialog.setDisagreeListener(v -> {
                // Declining only shows a toast; the check state stays as it was.
                ToastUtils.showToast("请先同意用户协议与隐私协议");
            });
            dialog.setAgreeListener(v -> {
                // Agreeing sets the same icon and state that tapping the check box would.
                binding.ivAgreementCheck.setImageResource(R.drawable.ic_check_blue);
                binding.ivAgreementCheck.setSelected(true);
            });
            dialog.setPrivacyAgreementListener(v -> showAgreement(1));
            dialog.setUserAgreementListener(v -> showAgreement(0));
            // Back and outside taps don't close it; its width is 76% of the screen, so a 1080px
            // screen gives 820px.
            final BasePopupView popupView = new XPopup.Builder(requireContext()).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).popupWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.76))
                    .borderRadius(DensityUtil.dp2px(requireContext(), 12f))
                    .asCustom(dialog).show();
            binding.getRoot().setTag(popupView);
        } else {
            ((BasePopupView) tag).show();
        }
    }
}
