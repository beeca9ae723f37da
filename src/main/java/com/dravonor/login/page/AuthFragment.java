/*
 * Keeps the login screen informed through the shared LiveDataBus. After every edit of either field
 * it posts the account text, the password text and whether both are non-empty. After every focus
 * change of either field it posts that field's focus state. Both fields share one watcher and one
 * focus listener, so each post reflects the pair as it stands.
 */
package com.dravonor.login.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravonor.common.livedata.LiveDataBus;
import com.dravonor.login.databinding.FragAuthBinding;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;

/**
 * The login page of LoginFragment: the account and password go to the login screen on the bus,
 * which logs in with them once both are filled.
 */
public class AuthFragment extends BaseFragment<PlaceholderViewModel, FragAuthBinding> {

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read whichever one changed, so the bus never holds a stale value
                // for the other.
                String account = binding.etAccount.getText().toString();
                String password = binding.etPassword.getText().toString();
                LiveDataBus.getInstance().with("account_edittext_content", String.class).setValue(account);
                LiveDataBus.getInstance().with("password_edittext_content", String.class).setValue(password);
                // Only emptiness is checked: account "a" with an empty password posts false, while
                // a password of one space counts as filled.
                LiveDataBus.getInstance().with("loginButtonClickEnable", Boolean.class)
                        .setValue(!account.isEmpty() && !password.isEmpty());
            }
        };
        binding.etAccount.addTextChangedListener(watcher);
        binding.etPassword.addTextChangedListener(watcher);
        View.OnFocusChangeListener focus = (v, hasFocus) ->
                LiveDataBus.getInstance().with("EditText_Focus", Boolean.class).setValue(hasFocus);
        binding.etAccount.setOnFocusChangeListener(focus);
        binding.etPassword.setOnFocusChangeListener(focus);
    }
}
