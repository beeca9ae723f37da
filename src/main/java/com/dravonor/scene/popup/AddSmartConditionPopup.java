/*
 * Bottom popup for picking a scene condition type, built on a shared layout in which it hides the
 * one-click row and shows the time and weather rows. Each row's click handler dismisses the popup
 * and navigates through the given NavController, passing the same arguments Bundle to every
 * destination. Whether the time row navigates or only shows a toast depends on setHasTimingType,
 * which must be called before the popup is created.
 */
package com.dravonor.scene.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.dravonor.common.util.NavigationHelper;
import com.dravonor.iot.test.R;
import com.dravonor.common.util.ToastUtils;
import com.dravonor.scene.enums.Tca;

@SuppressLint("ViewConstructor")
public class AddSmartConditionPopup extends BottomPopupView {
    private final NavController navController;
    /**
     * The same Bundle instance goes to every navigate call and is written to in place, so keys
     * added here also land in the Bundle the caller passed in.
     */
    private final Bundle arguments;
    private boolean hasTimingType;

    public AddSmartConditionPopup(@NonNull Context context, NavController navController, Bundle arguments) {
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
        // Inflated with attachToParent false so the LinearLayout params from bottomPopupContainer
        // can be resized before the view is added.
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        int margin = DensityUtil.dp2px(getContext(), 8);
        // Width is the screen width minus an 8dp margin on each side; for example, if 8dp is 16
        // pixels on a 1080-pixel-wide screen, the content is 1048 pixels wide.
        params.width = getResources().getDisplayMetrics().widthPixels - margin * 2;
        content.setLayoutParams(params);
        bottomPopupContainer.addView(content);
        // A negative vertical offset of one margin moves the popup from its default position by
        // the same 8dp used at the sides.
        popupInfo.offsetY = -margin;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.title)).setText(R.string.add_condition);
        findViewById(R.id.oneClickContainer).setVisibility(GONE);

        View timeContainer = findViewById(R.id.timeContainer);
        timeContainer.setVisibility(View.VISIBLE);

        // hasTimingType is read only here, so setHasTimingType must be called before onCreate() runs for
        // it to take effect. When it is true, the time row is dimmed and tapping it shows a toast
        // instead of navigating.
        if (hasTimingType) {
            timeContainer.setAlpha(0.5f);
            timeContainer.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    dismiss();
                    ToastUtils.showToastResId(R.string.cannot_set_at_the_same_time);
                }
            });
        } else {
            timeContainer.setAlpha(1f);
            timeContainer.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    dismiss();
                    navController.navigate(R.id.timinghomefrag, arguments, NavigationHelper.createDefaultNavOptions());
                }
            });
        }

        View weatherContainer = findViewById(R.id.weatherContainer);
        weatherContainer.setVisibility(View.VISIBLE);
        weatherContainer.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                navController.navigate(R.id.weatherfucfrag, arguments, NavigationHelper.createDefaultNavOptions());
            }
        });

        findViewById(R.id.deviceStatusContainer).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                // Only this row writes the tca key, marking the device screen as picking a
                // trigger; because the Bundle is shared and never cleared here, the key stays in
                // it afterwards.
                arguments.putString("tca", Tca.trigger.name());
                navController.navigate(R.id.devicefragment, arguments, NavigationHelper.createDefaultNavOptions());
            }
        });
    }

    public void setHasTimingType(boolean hasTimingType) {
        this.hasTimingType = hasTimingType;
    }
}
