/*
 * Bottom popup that shows a list of icon URLs as a flow of small image tiles and reports the
 * tapped position. onCreate finds the views, sets the title, then builds the adapter in
 * initFlowLayout, which needs flowLayout to be assigned first. Taps go to the optional
 * ItemClickListener and close the popup when popupInfo.autoDismiss is set. setTitle and
 * setItemClickListener only store fields: the title is read once in onCreate, while the listener
 * is read at each tap.
 */
package com.dravonor.scene.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.liangxin.baselib.adapter.ItemClickListener;
import com.liangxin.baselib.util.DensityUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.dravonor.iot.test.R;
import com.dravonor.widget.flowlayout.FlowLayout;
import com.dravonor.widget.flowlayout.LabelFlowLayout;
import com.dravonor.widget.flowlayout.TagAdapter;

import java.util.List;

@SuppressLint("ViewConstructor")
public class IconBottomListDialog extends BottomPopupView {
    /**
     * Theme handling in updateSelection runs only while this stays 0, its default.
     */
    protected int selectMode;
    CharSequence title;
    TextView titleView;
    TextView cancelView;
    View divider;
    int selectedIndex = -1;
    LabelFlowLayout flowLayout;
    /**
     * Held by reference and handed to the adapter; each string is one icon URL, and an empty or
     * null entry still yields a blank tile.
     */
    private final List<String> items;
    private ItemClickListener itemClickListener;


    public IconBottomListDialog(@NonNull Context context, List<String> items) {
        super(context);
        this.items = items;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.icon_bottom_list;
    }

    @Override
    protected void addInnerContent() {
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        int margin = DensityUtil.dp2px(getContext(), 8);
        params.width = getResources().getDisplayMetrics().widthPixels - margin * 2;
        content.setLayoutParams(params);
        bottomPopupContainer.addView(content);
        popupInfo.offsetY = -margin;
    }

    private void initFlowLayout() {

        // Each tile is a 24dp square with a 7dp margin on every side, so one tile takes 38dp in
        // each direction before flow spacing is added.
        final int size = DensityUtil.dp2px(getContext(), 24f);

        final int padding = DensityUtil.dp2px(getContext(), 7f);


        TagAdapter<String> adapter = new TagAdapter<String>(items) {
            @Override
            public ViewGroup.MarginLayoutParams generateLayoutParams(View view, int index) {
                return new ViewGroup.MarginLayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
            }

            // A null listener is allowed. When one is set, it is called before the popupInfo.autoDismiss check
            // that may run dismiss().
            @Override
            public void onSelected(int position, View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
                if (selectedIndex != -1) {
                    selectedIndex = position;
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }

            @Override
            public View getView(FlowLayout parent, int position, String iconUrl) {
                ImageView imageView = new ImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.setMargins(padding, padding, padding, padding);
                imageView.setLayoutParams(params);
                // Empty or null URLs skip Glide and return the ImageView with no image, so the
                // tile count always matches the number of items.
                if (!TextUtils.isEmpty(iconUrl)) {
                    Glide.with(getContext()).load(iconUrl).into(imageView);
                }
                return imageView;
            }
        };
        flowLayout.setSpacing(13, 8);
        flowLayout.setAdapter(adapter);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        flowLayout = findViewById(R.id.recyclerView);
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);
        divider = findViewById(R.id.vv_divider);

        // The cancel view is optional in the layout, but titleView and flowLayout are used without
        // null checks, so the layout must contain them.
        if (cancelView != null)
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        // A title given through setTitle replaces the fixed label.
        titleView.setText(title != null ? title : getContext().getString(R.string.label_icon));
        // The adapter is built only after flowLayout is found above; calling initFlowLayout
        // earlier would hit a null flowLayout.
        initFlowLayout();
        updateSelection();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Chooses dark or light styling from popupInfo.isDarkTheme; with any other selectMode nothing
     * is applied.
     */
    protected void updateSelection() {
        if (selectMode == 0) {
            if (popupInfo.isDarkTheme) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }
        }
    }

}
