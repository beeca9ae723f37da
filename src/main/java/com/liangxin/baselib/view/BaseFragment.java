package com.liangxin.baselib.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBinding;

import com.liangxin.baselib.InstanceFactory;
import com.liangxin.baselib.R;
import com.liangxin.baselib.vm.BaseViewModel;
import com.liangxin.baselib.vm.PlaceholderViewModel;

/**
 * A fragment showing the binding named by its second type argument, with the view model named by
 * its first. Subclasses fill the view in initView and load data in initData, once per screen.
 */
public abstract class BaseFragment<VM extends BaseViewModel, VB extends ViewBinding> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected VB binding;
    protected VM viewModel;
    private boolean viewSetUp;
    /**
     * Slide animations for the screens this one opens.
     */
    protected NavOptions navOptions = new NavOptions.Builder()
            .setEnterAnim(R.anim.slide_enter_anim)
            .setExitAnim(R.anim.slide_out_anim)
            .setPopEnterAnim(R.anim.pop_enter_anim)
            .setPopExitAnim(R.anim.pop_out_anim)
            .build();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new InstanceFactory()).get(ViewTypes.<VM>typeArgument(getClass(), 0));
    }

    /**
     * The view is made once and kept while the screen lives: coming back to the screen shows it
     * again as it was left, so initView and what it registers run once per screen.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = ViewTypes.inflate(getClass(), inflater, container);
            // The kept view keeps its own state: one saved from it and restored into it would
            // refill its pagers' adapters, which takes only fresh ones.
            View root = binding.getRoot();
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                ((ViewGroup) root).getChildAt(i).setSaveFromParentEnabled(false);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useDefaultBehavior() && isStatusBarVisible()) {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (useDefaultBehavior()) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null && useDefaultBehavior()) {
            if (isToolbarEnabled()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
        if (!isDefaultBackEnabled()) {
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressed();
                }
            });
        }
        if (!viewSetUp) {
            viewSetUp = true;
            initView(view, savedInstanceState);
            initBottomMenu();
            initData();
            onLayoutReady();
        }
    }

    /**
     * False for a screen shown inside another (a pager page): it leaves the window's status bar
     * and the action bar as they are.
     */
    protected boolean useDefaultBehavior() {
        return true;
    }

    /**
     * Called once the view is set up; post to the root to run after its first layout.
     */
    public void onLayoutReady() {
    }

    /**
     * The view model of this type shared by the activity's screens.
     */
    protected <T extends BaseViewModel> T obtainViewModel(Class<T> type) {
        return new ViewModelProvider(requireActivity(), new InstanceFactory()).get(type);
    }

    /**
     * Forgets the shared view model of this type (its onCleared runs): the next obtainViewModel
     * makes a new one. The provider replaces a model kept under the type's key by one of another
     * class.
     */
    protected void clearSharedViewModel(Class<? extends BaseViewModel> type) {
        new ViewModelProvider(requireActivity(), new InstanceFactory())
                .get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + type.getCanonicalName(), PlaceholderViewModel.class);
    }

    protected abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    public void initData() {
    }

    public void initBottomMenu() {
    }

    /**
     * Screens that keep their content clear of the status bar themselves answer false.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected boolean isStatusBarVisible() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /** False: the back key goes to onBackPressed while this screen shows. */
    protected boolean isDefaultBackEnabled() {
        return true;
    }

    protected void onBackPressed() {
        getNavController().popBackStack();
    }

    public NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * A touch on the activity while this screen shows; true when the screen consumed it. By
     * default it is not consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** Leaves this screen: back to the one before it. */
    protected void goBack() {
        getNavController().popBackStack();
    }
}
