package com.dravonor.scene.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.liangxin.baselib.SafeClickListener;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.dravonor.common.widget.picklist.PickListCallback;
import com.dravonor.common.widget.picklist.PickListLayout;
import com.dravonor.iot.test.R;

import java.util.List;

/**
 * Bottom popup that shows a pick list with cancel and save buttons. Instances come only from
 * Builder, which fills the holder and callbacks before the popup reaches XPopup.Builder.
 */
public class BottomListPopup<T> extends BottomPopupView {
    /**
     * 设置PopupView的内部样式时，使用
     */
    private PopupHolder<T> holder;
    private View.OnClickListener cancelCallback;
    private ConfirmCallback<T> confirmCallback;

    private BottomListPopup(@NonNull Context context) {
        super(context);
    }

    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        return processKeyEvent(keyCode, event);
    }

    /**
     * Runs after super.onCreate(), so the views from getImplLayoutId() can be looked up here.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.title);
        PickListLayout pickListLayout = findViewById(R.id.container);

        if (holder != null) {
            // An empty or null title leaves the layout's own title text in place.
            if (!TextUtils.isEmpty(holder.getTitle())) {
                title.setText(holder.getTitle());
            }
            // Items and picker are applied only as a pair; if either is null the list gets no
            // data.
            if (holder.getPicker() != null && holder.getItems() != null) {
                pickListLayout.setData(holder.getItems(), holder.getPicker());
            }
            pickListLayout.setClickListener(holder.getClickListener());
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // dismiss() runs before the cancel callback, and the callback receives the cancel view.
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onClick(v);
                }
            }
        });
        TextView confirm = findViewById(R.id.tv_confirm);
        // The confirm label is always button_save, whatever the layout sets.
        confirm.setText(R.string.button_save);
        confirm.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // With no confirm callback, a tap goes straight to dismiss().
                if (confirmCallback != null) {
                    List<T> selectedData = pickListLayout.getSelectedData();
                    List<Integer> selectedIndex = pickListLayout.getPositionList();
                    boolean result = confirmCallback.onConfirm(selectedData, selectedIndex);
                    // A false result returns before dismiss(), so the popup stays as it is.
                    if (!result) {
                        return;
                    }

                }
                dismiss();
            }
        });
    }

    @Override
    protected void addInnerContent() {
        // Inflating against bottomPopupContainer without attaching gives the root layout params built by it. The cast
        // below needs those to be LinearLayout.LayoutParams.
        View view = LayoutInflater
                .from(getContext())
                .inflate(getImplLayoutId(), bottomPopupContainer, false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Example: on a 1080 px screen at density 3, margin is 24 px, the width is 1032 px and
        // popupInfo.offsetY becomes -24.
        int margin = DensityUtil.dp2px(getContext(), 8.0F);
        lp.width = getResources().getDisplayMetrics().widthPixels - margin * 2;
        view.setLayoutParams(lp);
        bottomPopupContainer.addView(view);
        popupInfo.offsetY = -margin;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_radio_popup;
    }


    @Override
    public void focusAndProcessBackPress() {
        super.focusAndProcessBackPress();
        // The focus and key routing to processKeyEvent are only set up below API 28. On newer versions this step
        // is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setFocusableInTouchMode(true);
            requestFocus();
            setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
        }
    }

    public void setCancelCallback(View.OnClickListener cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setConfirmCallback(ConfirmCallback<T> confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setViewHolder(PopupHolder<T> holder) {
        this.holder = holder;
    }

    /**
     * One holder per builder. Each build() makes a new popup that shares this holder, so later
     * setter calls reach popups already built.
     */
    public static class Builder<T> {
        private final Context context;
        private final PopupHolder<T> holder;
        private View.OnClickListener cancelListener;
        private ConfirmCallback<T> confirmCallback;

        public Builder(Context context) {
            this.context = context;
            this.holder = new PopupHolder<>();
        }

        /**
         * The list is stored as passed. A null list makes onCreate() skip setData.
         */
        public Builder<T> setData(List<T> data, @NonNull PickListCallback<T> pickListCallback) {
            holder.setItems(data);
            holder.setPicker(pickListCallback);
            return this;
        }

        public Builder<T> setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder<T> setConfirmCallback(ConfirmCallback<T> confirmCallback) {
            this.confirmCallback = confirmCallback;
            return this;
        }

        public Builder<T> setTitle(String title) {
            holder.setTitle(title);
            return this;
        }

        /**
         * Same as buildWithCallback but without the setPopupCallback(popupCallback) call.
         */
        public BasePopupView build() {
            BottomListPopup<T> bottomListPopup = new BottomListPopup<>(context);
            bottomListPopup.setViewHolder(holder);
            bottomListPopup.setCancelCallback(cancelListener);
            bottomListPopup.setConfirmCallback(confirmCallback);

            return new XPopup.Builder(context)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .isDestroyOnDismiss(true)
                    .asCustom(bottomListPopup)
                    .show();
        }

        public BasePopupView buildWithCallback(XPopupCallback popupCallback) {
            BottomListPopup<T> bottomListPopup = new BottomListPopup<>(context);
            bottomListPopup.setViewHolder(holder);
            bottomListPopup.setCancelCallback(cancelListener);
            bottomListPopup.setConfirmCallback(confirmCallback);

            return new XPopup.Builder(context)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(popupCallback)
                    .isDestroyOnDismiss(true)
                    .asCustom(bottomListPopup)
                    .show();
        }

    }

    /**
     * Carries the title, items and picker from Builder to the popup until onCreate() applies them.
     */
    private static class PopupHolder<T> {
        private String title;
        private List<T> items;
        private PickListCallback<T> picker;
        private ItemClickListener clickListener;

        public ItemClickListener getClickListener() {
            return clickListener;
        }

        public List<T> getItems() {
            return items;
        }

        public PickListCallback<T> getPicker() {
            return picker;
        }

        public String getTitle() {
            return title;
        }

        public void setItems(List<T> items) {
            this.items = items;
        }

        public void setPicker(PickListCallback<T> picker) {
            this.picker = picker;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Receives the pick list's selected items and their positions. Return true to let the popup
     * run dismiss(); return false to skip it.
     */
    public interface ConfirmCallback<T> {
        /**
         * @return boolean 自动消失
         */
        boolean onConfirm(List<T> selectValue, List<Integer> selectIndex);
    }
}
