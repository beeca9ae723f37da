package com.dravonor.common.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravonor.common.R;
import com.lxj.xpopup.core.CenterPopupView;

/** A spinner over the screen while work is running; shown with show(), no builder needed. */
public class LoadingDialog extends CenterPopupView {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public LoadingDialog show() {
        super.show();
        return this;
    }
}
