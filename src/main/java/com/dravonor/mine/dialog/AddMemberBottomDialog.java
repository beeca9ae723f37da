/*
 * Shows a bottom sheet with options for adding a member, laid out from
 * bottom_dialog_add_member_list. In onCreate the sheet gets rounded top corners on the container's
 * first child and a click handler on each of the three options. Choosing the SMS option closes the
 * sheet before calling AppUtil.sendSms.
 */
package com.dravonor.mine.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.liangxin.baselib.helper.AppUtil;
import com.dravonor.common.util.ShapeHelper;
import com.dravonor.iot.test.R;

/**
 * Bottom sheet offering ways to add a member. The cancel and SMS options both call dismiss(); the app
 * account option does nothing on click.
 */
public class AddMemberBottomDialog extends BottomPopupView {

    public AddMemberBottomDialog(@NonNull Context context) {
        super(context);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The radius is 8 dp converted to pixels. Only the first four of the eight corner values
        // are non-zero, and the second array is all zeros.
        float radius = DensityUtil.dp2px(getContext(), 8);
        ShapeHelper.setBackgroundRoundRectShape(bottomPopupContainer.getChildAt(0), ContextCompat.getColor(getContext(), R.color.color_292B2D), new float[]{radius, radius, radius, radius, 0, 0, 0, 0},
                new float[]{0, 0, 0, 0, 0, 0, 0, 0}, null);


        // Cancel uses a plain listener, while the other two options go through SafeClickListener
        // with 500.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));

        findViewById(R.id.app_account).setOnClickListener(new SafeClickListener(500) {
            @Override
            protected void onSafeClick(View v) {

            }
        });

        findViewById(R.id.sms).setOnClickListener(new SafeClickListener(500) {
            @Override
            protected void onSafeClick(View v) {
                // The sheet is dismissed before sendSms is called, and sendSms gets empty strings
                // for both of its text arguments.
                AddMemberBottomDialog.this.dismiss();

                AppUtil.sendSms(AddMemberBottomDialog.this.getContext(), "", "");
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_dialog_add_member_list;
    }
}
