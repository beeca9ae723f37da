package com.dravonor.scene.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragCreateSmartHomeBinding;

/**
 * A new smart: the kind of its first condition is chosen in the ConditionSelectedFrag it holds,
 * which writes the choice into this screen's arguments.
 */
public class CreateSmartHomeFrag extends BaseFragment<PlaceholderViewModel, FragCreateSmartHomeBinding> {

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getChildFragmentManager().findFragmentById(R.id.conditionContainer) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.conditionContainer, ConditionSelectedFrag.newInstance())
                    .commit();
        }
    }

    /**
     * The one-click scene was chosen: the editor opens with this screen's arguments.
     */
    public void onConditionSelected() {
        getNavController().navigate(R.id.createsmartfrag, requireArguments(), NavigationHelper.createDefaultNavOptions());
    }
}
