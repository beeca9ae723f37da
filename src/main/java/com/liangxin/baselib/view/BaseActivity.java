package com.liangxin.baselib.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.vm.BaseViewModel;

/**
 * An activity showing the binding named by its second type argument, with the view model named
 * by its first.
 */
public abstract class BaseActivity<VM extends BaseViewModel, VB extends ViewBinding> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected VB binding;
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new InstanceFactory()).get(ViewTypes.<VM>typeArgument(getClass(), 0));
        binding = ViewTypes.inflate(getClass(), getLayoutInflater(), null);
        setContentView(binding.getRoot());
    }

    /**
     * Whether the activity applies its own theme before it is created.
     */
    protected boolean useCustomTheme() {
        return true;
    }
}
