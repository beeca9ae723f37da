/*
 * Shows a centered popup with two buttons, create house and join house, and forwards each tap to a
 * listener the caller supplies. After the base class inflates the layout from getImplLayoutId,
 * onCreate finds both buttons, routes their clicks to private handlers and gives them rounded
 * backgrounds in two colors. Each handler closes the popup and then calls the matching listener,
 * which is read only at click time.
 */
package com.dravonor.home.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.dravonor.common.util.ShapeHelper;
import com.dravonor.iot.test.R;

public class UserGuideDialog extends CenterPopupView{

    private View.OnClickListener createHouseListener;
    private View.OnClickListener joinHouseListener;

    public UserGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_user_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View createView = findViewById(R.id.createHouse);
        View joinView = findViewById(R.id.joinHouse);
        createView.setOnClickListener(this::onCreateHouseClicked);
        joinView.setOnClickListener(this::onJoinHouseClicked);
        // Both buttons get the same 21dp corner radius, converted to pixels for the current screen
        // density; only the fill color differs.
        ShapeHelper.setBackgroundWithCornerRadius(createView, ContextCompat.getColor(getContext(), R.color.color_00D8C3), DensityUtil.dp2px(getContext(), 21f));
        ShapeHelper.setBackgroundWithCornerRadius(joinView, ContextCompat.getColor(getContext(), R.color.color_cccccc), DensityUtil.dp2px(getContext(), 21f));
    }

    private void onCreateHouseClicked(View v) {
        // dismiss() always runs first, then the caller's listener; a null listener is skipped.
        dismiss();
        if (createHouseListener != null) {
            createHouseListener.onClick(v);
        }
    }

    /**
     * Same order as the create handler: dismiss first, then the optional join listener.
     */
    private void onJoinHouseClicked(View v) {
        dismiss();
        if (joinHouseListener != null) {
            joinHouseListener.onClick(v);
        }
    }

    /**
     * Either listener may be null, which makes that button only close the popup; because the
     * handlers read the fields at click time, this can be called before or after the popup is
     * shown.
     */
    public void setClickListeners(View.OnClickListener createHouseListener, View.OnClickListener joinHouseListener) {
        this.createHouseListener = createHouseListener;
        this.joinHouseListener = joinHouseListener;
    }
}
