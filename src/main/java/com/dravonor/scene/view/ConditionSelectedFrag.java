/*
 * Presents the trigger types a user can pick while building a smart rule, as a child of
 * CreateSmartHomeFrag, whose arguments bundle it edits. Each click first strips "DetailType" and
 * "tca" from the parent's arguments, then either reports a scene choice to the parent or navigates
 * to the weather, timing or device screen with that same bundle.
 */
package com.dravonor.scene.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragConditionSelectedBinding;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.enums.Tca;

public class ConditionSelectedFrag extends BaseFragment<PlaceholderViewModel, FragConditionSelectedBinding> {

    /**
     * Returns the parent's own arguments object, changed in place, so anything put into it is seen
     * by the parent too. Removing keys that are already absent changes nothing, so repeated calls
     * are harmless.
     */
    private Bundle takeParentArguments() {
        Bundle args = requireParentFragment().requireArguments();
        args.remove("DetailType");
        args.remove("tca");
        return args;
    }

    @Override
    protected boolean useDefaultBehavior() {
        return false;
    }

    public static ConditionSelectedFrag newInstance() {

        Bundle args = new Bundle();

        ConditionSelectedFrag fragment = new ConditionSelectedFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        /*
         * 选择场景
         */
        binding.sceneOption.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The cast requires the parent to be a CreateSmartHomeFrag, which reads the new
                // "DetailType" from its own arguments.
                takeParentArguments().putString("DetailType", DetailType.scene.name());
                ((CreateSmartHomeFrag) requireParentFragment()).onConditionSelected();
            }
        });
        /*
         * 天气
         */
        binding.weatherOption.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // This first call only clears the keys; the second call below returns the same
                // bundle for navigation.
                takeParentArguments();
                getNavController().navigate(R.id.action_newsmartfrag_to_weatherfucfrag,
                        takeParentArguments(),
                        NavigationHelper.createDefaultNavOptions());
            }
        });
        /*
         * 定时
         */
        binding.timingOption.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                takeParentArguments();
                // The parent's cleared arguments are passed on, as for weather and device.
                getNavController().navigate(R.id.action_createsmarthomefrag_to_timinghomefrag,
                                takeParentArguments(),
                                NavigationHelper.createDefaultNavOptions());
            }
        });
        /*
         * 设备
         */
        binding.deviceOption.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Bundle bundle = takeParentArguments();
                // The device screen is told it is picking a trigger, not a task.
                bundle.putString("tca", Tca.trigger.name());
                getNavController().navigate(R.id.action_newsmartfrag_to_devicefragment,
                        bundle,
                        NavigationHelper.createDefaultNavOptions());
            }
        });
    }
}
