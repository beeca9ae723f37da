package com.dravonor.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.dravonor.common.R;
import com.dravonor.widget.dialog.DialogCallback;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Bottom list to choose one item from. The dialog layout holds tv_title, the item container list
 * and tv_cancel; each item is the item layout, filled by the ItemBinder (and its ImageView icon
 * by the icon ids, when given). The item at the selected position is shown selected. Choosing an
 * item dismisses the dialog and tells the OnSelectListener.
 */
public class BottomRadioListDialog extends BottomPopupView {
    private final int layoutId;
    private final int itemLayoutId;
    private String title;
    private String[] items;
    private int[] iconIds;
    private int selectedPosition = -1;
    private ItemBinder itemBinder;
    private OnSelectListener onSelectListener;
    private DialogCallback<BottomRadioListDialog> propertySetter;

    public BottomRadioListDialog(@NonNull Context context, @LayoutRes int layoutId, @LayoutRes int itemLayoutId) {
        super(context);
        this.layoutId = layoutId;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(title == null ? GONE : VISIBLE);
        LinearLayout list = findViewById(R.id.list);
        for (int i = 0; i < items.length; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(itemLayoutId, list, false);
            if (iconIds != null) {
                ImageView icon = itemView.findViewById(R.id.icon);
                icon.setImageResource(iconIds[i]);
                icon.setVisibility(VISIBLE);
            }
            itemView.setSelected(i == selectedPosition);
            itemBinder.bind(itemView, items[i], i);
            final int position = i;
            itemView.setOnClickListener(v -> {
                dismiss();
                onSelectListener.onSelect(position, items[position]);
            });
            list.addView(itemView);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        if (propertySetter != null) {
            propertySetter.apply(this);
        }
    }

    /** title null: no title row; iconIds null: no icons. */
    public void setData(String title, String[] items, int[] iconIds) {
        this.title = title;
        this.items = items;
        this.iconIds = iconIds;
    }

    /** -1: none selected. */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemBinder(ItemBinder itemBinder) {
        this.itemBinder = itemBinder;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** Runs once the dialog's views exist, after its own set-up. */
    public void setPropertySetter(DialogCallback<BottomRadioListDialog> propertySetter) {
        this.propertySetter = propertySetter;
    }

    public interface ItemBinder {
        void bind(View root, Object item, int position);
    }
}
