/*
 * Registration page. On every edit it posts to the LiveDataBus whether mobile, code and password
 * are all filled. Tapping the get-code text asks CodeVerifyViewModel for a code sent to the typed
 * mobile. Each "registerButtonExecuteRegister" event on the bus registers through the page's own
 * view model. Toasts confirm a sent code and a successful registration, and each observer is
 * registered with the view's lifecycle owner.
 */
package com.dravonor.login.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dravonor.common.livedata.ChangeObserver;
import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.iot.test.R;
import com.dravonor.login.databinding.FragRegisterBinding;
import com.dravonor.login.vm.CodeVerifyViewModel;
import com.dravonor.login.vm.RegisterViewModel;
import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.view.BaseFragment;

/**
 * The register page of LoginFragment: a mobile number, the code sent to it and a password. The
 * login screen's register button, once the user has agreed, asks this page to register.
 */
public class RegisterFrag extends BaseFragment<RegisterViewModel, FragRegisterBinding> {

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment and separate from the page's own viewModel, which here handles
        // only registration.
        CodeVerifyViewModel codeViewModel = new ViewModelProvider(this, new InstanceFactory()).get(CodeVerifyViewModel.class);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from all three fields on each edit; mobile and code filled with an
                // empty password posts false.
                LiveDataBus.getInstance().with("registerButtonClickEnable", Boolean.class).setValue(
                        !text(binding.etMobile).isEmpty() && !text(binding.etCode).isEmpty() && !text(binding.etPassword).isEmpty());
            }
        };
        View.OnFocusChangeListener focus = (v, hasFocus) ->
                LiveDataBus.getInstance().with("EditText_Focus", Boolean.class).setValue(hasFocus);
        for (EditText editText : new EditText[]{binding.etMobile, binding.etCode, binding.etPassword}) {
            editText.addTextChangedListener(watcher);
            editText.setOnFocusChangeListener(focus);
        }
        binding.tvGetCode.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The mobile text is sent as typed, empty or not; no check is made here.
                codeViewModel.sendLoginCode(text(binding.etMobile));
            }
        });
        codeViewModel.sendCodeResult.observe(getViewLifecycleOwner(), new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToastResId(R.string.http_verification_code_has_been_sent);
            }
        });
        // The event's value is ignored; the fields are read when it arrives and passed as mobile,
        // password, code, an order unlike the screen's.
        LiveDataBus.getInstance().with("registerButtonExecuteRegister").observe(getViewLifecycleOwner(), value ->
                viewModel.register(text(binding.etMobile), text(binding.etPassword), text(binding.etCode)));
        viewModel.registerResult.observe(getViewLifecycleOwner(), new ChangeObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToastResId(R.string.register_success);
            }
        });
    }

    /**
     * Current text of a field as a String, used for every read on this page.
     */
    private static String text(EditText editText) {
        return editText.getText().toString();
    }
}
