/*
 * Lets the user pick an hour, minute and second delay and saves it as a delay-type task in the
 * "models" list carried in this fragment's arguments, then returns to the smart-creation screen.
 * When an "alertTaskModel" argument is present, the pickers start from its "HH:MM:SS" delay and
 * saving replaces that entry in the list. Otherwise the minute picker starts at 1 and saving
 * appends a new entry. The title bar's right button saves and its cancel button goes back.
 */
package com.dravonor.scene.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavOptions;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.view.BaseFragment;
import com.liangxin.baselib.vm.PlaceholderViewModel;
import com.dravonor.common.bean.response.smart.TaskModel;
import com.dravonor.common.bean.response.smart.TaskModelData;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.iot.test.R;
import com.dravonor.scene.databinding.FragDelayExecuteBinding;
import com.dravonor.scene.enums.TaskType;

import java.util.ArrayList;

/**
 * 创建/修改 延迟执行
 */
public class DelayExecuteFrag extends BaseFragment<PlaceholderViewModel, FragDelayExecuteBinding> {
    /**
     * Task being edited, read from the "alertTaskModel" argument; null means a new delay is being
     * created.
     */
    private TaskModel task;

    /**
     * 初始化时间选择器
     */
    private void initPickers() {
        if (task != null) {
            String delayTime = task.getData().getDelayTime();
            // The stored delay must be three colon-separated numbers: "01:05:30" gives hour 1,
            // minute 5 and second 30, with parseInt dropping the leading zeros.
            String[] split = delayTime.split(":");
            binding.hourPicker.setValue(Integer.parseInt(split[0]));
            binding.minutePicker.setValue(Integer.parseInt(split[1]));
            binding.secondPicker.setValue(Integer.parseInt(split[2]));
        } else {
            // A new delay starts at 00:01:00 rather than 00:00:00, which saveTask would reject.
            binding.minutePicker.setValue(1);
        }
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run before initPickers, which reads task to choose between editing and creating.
        task = requireArguments().getParcelable("alertTaskModel");
        initPickers();
        setupTitleBar();
    }

    /**
     * 将延迟执行任务写入参数中的任务列表，并跳转至创建智能页面
     */
    private void saveTask() {
        Bundle arguments = requireArguments();
        String delayTime = formatDelayTime();
        // A zero delay is refused with a toast, and nothing is saved or navigated.
        if ("00:00:00".equals(delayTime)) {
            ToastUtils.showToastResId(R.string.please_select_duration);
            return;
        }
        ArrayList<TaskModel> models = arguments.getParcelableArrayList("models");
        if (models == null) {
            models = new ArrayList<>();
        }
        TaskModel newTask = buildTask(delayTime);
        // When editing, the old entry is found by equals and replaced at the same index, so the
        // list order is kept.
        if (task != null) {
            //修改
            int index = models.indexOf(task);
            models.set(index, newTask);
        } else {
            //新增
            models.add(newTask);
        }
        // The list goes back into the same arguments Bundle that is passed to navigate below, so
        // the creation screen receives the updated list.
        arguments.putParcelableArrayList("models", models);
        // Popping up to createsmartfrag inclusively removes the existing creation screen and this
        // one, so the result is a single fresh creation screen rather than a second one stacked on
        // the first.
        NavOptions navOptions = new NavOptions.Builder().setExitAnim(R.anim.slide_out_anim).setEnterAnim(R.anim.slide_enter_anim)
            .setPopExitAnim(R.anim.pop_out_anim).setPopEnterAnim(R.anim.pop_enter_anim)
            .setPopUpTo(R.id.createsmartfrag, true)
            .build();
        getNavController().navigate(R.id.createsmartfrag, requireArguments(),navOptions);
    }

    /**
     * 格式化时间
     * @return 时:分:秒
     */
    private String formatDelayTime(){
        String hh = String.valueOf(binding.hourPicker.getValue());
        // Pads one-digit values with a zero: 5 hours, 0 minutes and 9 seconds give "05:00:09".
        hh = hh.length() == 1 ? "0" + hh : hh;
        String mm = String.valueOf(binding.minutePicker.getValue());
        mm = mm.length() == 1 ? "0" + mm : mm;
        String ss = String.valueOf(binding.secondPicker.getValue());
        ss = ss.length() == 1 ? "0" + ss : ss;
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * 组装任务
     * @param delayTime 延迟时间
     */
    private TaskModel buildTask(String delayTime) {
        TaskModelData data = new TaskModelData();
        data.setDelayTime(delayTime);
        TaskModel newTask = new TaskModel();
        newTask.setType(TaskType.delay.name());
        // The task's description is the same "HH:MM:SS" string as its delay.
        newTask.setDescription(delayTime);
        newTask.setData(data);
        return newTask;
    }

    private void setupTitleBar() {
        // The back arrow is hidden (INVISIBLE keeps its space) and a cancel label is shown in its
        // place.
        binding.titleBar.getViewBinding().ivBack.setVisibility(View.INVISIBLE);
        binding.titleBar.getViewBinding().tvCancel.setVisibility(View.VISIBLE);
        binding.titleBar.setTitleWeight(Typeface.BOLD);
        binding.titleBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.color_dddddd));
        binding.titleBar.setCompleteTextColor(ContextCompat.getColor(requireContext(), R.color.color_00D8C3));
        binding.titleBar.setRightButtonClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                saveTask();
            }
        });
        binding.titleBar.setCancelClickListener(view -> onBackPressed());
    }
}
