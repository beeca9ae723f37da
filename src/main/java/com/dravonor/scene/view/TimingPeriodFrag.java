/*
 * Shows the seven weekdays as a multi-select list built from PickListLayout, starting with the
 * days named in the "value" argument. When the "needLimiter" argument is "true", a validator stops
 * the user from deselecting the last remaining day. On back, the picked positions go both to the
 * shared TimingHomeVM and to the activity fragment manager as the "daysStatus" result under
 * "days".
 */
package com.dravonor.scene.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.databinding.LayoutPickListItemBinding;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListItemBinder;
import com.dravonor.common.widget.picklist.PickListLayout;
import com.dravonor.common.widget.picklist.SelectionValidator;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragTimingPeriodBinding;
import com.dravonor.scene.vm.TimingHomeVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TimingPeriodFrag extends BaseFragment<PlaceholderViewModel, FragTimingPeriodBinding> {

    private final String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Positions ticked at start; the list reads them through getSelectedPositions.
     */
    private final Set<Integer> selectedDays = new HashSet<>();
    private PickListLayout<String> pickList;

    private void setupPickList() {
        Bundle bundle = requireArguments();
        // The argument is split without a null check, so "value" must be present; an empty string
        // matches no day and starts with nothing selected.
        String value = bundle.getString("value");
        ArrayList<String> displayItems = new ArrayList<>(Arrays.asList(weekNames));
        for (String dayName : value.split(",")) {
            // Names that are not one of the seven labels are skipped.
            if (displayItems.indexOf(dayName) >= 0) {
                selectedDays.add(displayItems.indexOf(dayName));
            }
        }

        pickList = new PickListLayout<>(requireContext());

        pickList.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        // keeps at least one day selected
        SelectionValidator validator = new SelectionValidator() {
            @Override
            public boolean validate(int selectedCount, boolean select) {
                // Selecting is always allowed; only deselecting is limited.
                if (select) {
                    return true;
                }
                // Deselecting is refused with a toast unless selectedCount is above 1; the toast
                // passes "1" as the minimum.
                if (selectedCount > 1) {
                    return true;
                }
                Toast.makeText(requireContext(), getString(R.string.least_choose, "1"), Toast.LENGTH_SHORT).show();
                return false;
            }
        };

        // The validator is passed only when this argument is the string "true"; a missing argument
        // defaults to "false", which means no limit.
        String withLimit = bundle.getString("needLimiter", String.valueOf(false));
        pickList.setData(displayItems, new PickListCallback<String>() {
            @Override
            public Set<Integer> getSelectedPositions() {
                return selectedDays;
            }

            @Override
            public String getItemText(String item) {
                return item;
            }

            @Override
            public boolean isSingleSelect() {
                return false;
            }

            @Override
            public void bindItem(LayoutPickListItemBinding itemLayout) {
                PickListItemBinder.bindItem(this, itemLayout);
            }
        }, Boolean.parseBoolean(withLimit) ? validator : null);

        binding.getRoot().addView(pickList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isDefaultBackEnabled() {
        return false;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        TimingHomeVM vm = obtainViewModel(TimingHomeVM.class);
        // The shared view model carries the positions back to TimingHomeFrag, whose observer
        // rebuilds the cron from them.
        vm.selectedDays.setValue(pickList.getPositionList());

        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("days", new ArrayList<>(pickList.getPositionList()));
        // The same positions are also published as a fragment result for any listener registered
        // on "daysStatus".
        requireActivity().getSupportFragmentManager().setFragmentResult("daysStatus", bundle);
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupPickList();
    }
}
