/*
 * Shows a bottom popup for choosing a member role: 1 is administrator and any other value counts
 * as ordinary. addInnerContent inflates the layout at screen width minus a 10 dp margin on each
 * side and looks up the two check icons. onCreate then marks the current choice and wires both
 * rows. A row click updates the icons, calls the caller's listener for that row and dismisses the
 * popup. adminVisibility optionally shows or hides the administrator row.
 */
package com.dravonor.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.dravonor.iot.test.R;

@SuppressLint("ViewConstructor")
public class ChooseMemberPopup extends BottomPopupView {

    /**
     * Called after the selection icons update and before dismiss, so the popup is still showing
     * when it runs; it must be non-null or the row click throws.
     */
    private final View.OnClickListener ordinaryClickListener;
    private final View.OnClickListener administratorClickListener;
    /**
     * Updated on every row click, so it holds the last choice made.
     */
    private int memberType;

    /**
     * -1 leaves the administrator row as the layout has it. 0 shows the row, and any other
     * non-negative value hides it; for example, 1 gives GONE.
     */
    private int adminVisibility = -1;

    public ChooseMemberPopup(@NonNull Context context, int memberType, View.OnClickListener ordinaryClickListener, View.OnClickListener administratorClickListener) {
        super(context);
        this.ordinaryClickListener = ordinaryClickListener;
        this.administratorClickListener = administratorClickListener;
        this.memberType = memberType;
    }

    /**
     * Same as the first constructor, plus adminVisibility, which onCreate applies.
     */
    public ChooseMemberPopup(@NonNull Context context, int memberType, int adminVisibility, View.OnClickListener ordinaryClickListener, View.OnClickListener administratorClickListener) {
        super(context);
        this.ordinaryClickListener = ordinaryClickListener;
        this.administratorClickListener = administratorClickListener;
        this.memberType = memberType;
        this.adminVisibility = adminVisibility;
    }

    private AppCompatImageView administratorIcon;
    private AppCompatImageView ordinaryIcon;

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_choose_member;
    }

    // 1：管理员，2：普通成员
    private void updateSelection(int memberType) {
        // Any value other than 1, including 0 or 2, shows the ordinary icon checked.
        this.memberType = memberType;
        if (memberType == 1) {
            administratorIcon.setImageResource(R.drawable.ic_check);
            ordinaryIcon.setImageResource(R.drawable.ic_uncheck);
        } else {
            administratorIcon.setImageResource(R.drawable.ic_uncheck);
            ordinaryIcon.setImageResource(R.drawable.ic_check);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Relies on the icons already being found, so the initial memberType is shown before any
        // click.
        updateSelection(memberType);

        findViewById(R.id.ordinary_member_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelection(2);
                // The selection is updated first, so memberType already holds 2 when the caller's
                // listener runs.
                ordinaryClickListener.onClick(v);
                dismiss();
            }
        });

        View administratorContainer = findViewById(R.id.administrator_container);
        administratorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelection(1);
                administratorClickListener.onClick(v);
                dismiss();
            }
        });
        if (adminVisibility > -1) {
            administratorContainer.setVisibility(adminVisibility == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void addInnerContent() {
        // The cast below needs bottomPopupContainer to give LinearLayout params, because inflate with a root builds
        // the layout params from that root.
        View impl = LayoutInflater.from(getContext())
                .inflate(getImplLayoutId(), bottomPopupContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) impl.getLayoutParams();
        int margin = DensityUtil.dp2px(getContext(), 10);
        // The popup is the screen width minus 10 dp on each side. For example, a 1080 px wide
        // screen with a 30 px margin gives 1020 px.
        params.width = getResources().getDisplayMetrics().widthPixels - (margin * 2);
        impl.setLayoutParams(params);
        bottomPopupContainer.addView(impl);

        // The same 10 dp margin, negated, becomes the popup's vertical offset.
        popupInfo.offsetY = -margin;

        // Looked up here for updateSelection; both icons stay null until addInnerContent() has run.
        administratorIcon = findViewById(R.id.iv_administrator);
        ordinaryIcon = findViewById(R.id.iv_ordinary_member);
    }
}
