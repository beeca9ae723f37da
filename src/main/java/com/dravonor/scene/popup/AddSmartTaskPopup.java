/*
 * Bottom popup for picking a scene task type, reusing the condition popup's layout and relabelling
 * its rows: the one-click row becomes device operation, the time row picks an existing scene, the
 * device-status row sends a notification, and a delay row is shown. Every row's handler dismisses
 * the popup and navigates with the same arguments Bundle. The DetailType value already in that
 * Bundle decides whether the notification row navigates.
 */
package com.dravonor.scene.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.scene.enums.DetailType;
import com.dravonor.scene.enums.Tca;

@SuppressLint("ViewConstructor")
public class AddSmartTaskPopup extends BottomPopupView {
    private final NavController navController;
    private final Bundle arguments;

    public AddSmartTaskPopup(@NonNull Context context, NavController navController, Bundle arguments) {
        super(context);
        this.navController = navController;
        this.arguments = arguments;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_smart_model_view;
    }

    @Override
    protected void addInnerContent() {
        // Same sizing as the condition popup: content width is the screen width less 8dp on each
        // side, and the popup is offset by minus that margin.
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        int margin = DensityUtil.dp2px(getContext(), 8);
        params.width = getResources().getDisplayMetrics().widthPixels - margin * 2;
        content.setLayoutParams(params);
        bottomPopupContainer.addView(content);
        popupInfo.offsetY = -margin;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.title)).setText(R.string.add_task);
        ((TextView) findViewById(R.id.oneClick_name)).setText(R.string.operating_equipment);
        ((TextView) findViewById(R.id.time_name)).setText(R.string.choose_existing_scene);
        ((TextView) findViewById(R.id.time_desc)).setText("例如：开启已创建的自动化");
        ((TextView) findViewById(R.id.deviceStatusName)).setText(R.string.send_notification_reminder);
        ((TextView) findViewById(R.id.deviceStatusDesc)).setText("例如：发送智能执行成功");
        ((TextView) findViewById(R.id.timeDelayName)).setText(R.string.delay_execute);

        View timeDelayContainer = findViewById(R.id.timeDelayContainer);
        timeDelayContainer.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.oneClick_icon)).setImageResource(R.drawable.ic_scene_dialog_copy);
        ((ImageView) findViewById(R.id.timeDelayIcon)).setImageResource(R.drawable.ic_scene_dialog_pause);
        ((ImageView) findViewById(R.id.time_icon)).setImageResource(R.drawable.ic_scene_dialog_logo);
        ((ImageView) findViewById(R.id.deviceStatusIcon)).setImageResource(R.drawable.ic_scene_task_notification);

        timeDelayContainer.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                navController.navigate(R.id.delayexecutefrag, arguments, NavigationHelper.createDefaultNavOptions());
            }
        });

        View deviceStatusContainer = findViewById(R.id.deviceStatusContainer);
        // The notification row is set GONE here; the steps below only change its alpha and click
        // handler, never its visibility.
        deviceStatusContainer.setVisibility(GONE);

        findViewById(R.id.oneClickContainer).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                // tca is set to action, the value that tells the shared device screen it is
                // choosing a task rather than a trigger; the key stays in the shared Bundle.
                arguments.putString("tca", Tca.action.name());
                navController.navigate(R.id.devicefragment, arguments, NavigationHelper.createDefaultNavOptions());
            }
        });

        findViewById(R.id.timeContainer).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                // 选择执行已创建的场景
                navController.navigate(R.id.executablescenefrag, arguments, NavigationHelper.createDefaultNavOptions());
            }
        });

        deviceStatusContainer.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                navController.navigate(R.id.sendnotificationtaskfrag, arguments, NavigationHelper.createDefaultNavOptions());
            }
        });

        // TextUtils.equals treats a missing DetailType (null) as not equal, so only an explicit
        // scene value takes this branch.
        String detailType = arguments.getString("DetailType");
        if (TextUtils.equals(detailType, DetailType.scene.name())) {
            deviceStatusContainer.setAlpha(0.5f);
            // setOnClickListener replaces the listener set above, so for scene details tapping the
            // row shows a toast and closes the popup instead of navigating to the notification
            // screen.
            deviceStatusContainer.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    Toast.makeText(getContext(), R.string.not_support_send_notification, Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }
    }
}
