package com.dravonor.common.widget.picklist;

import androidx.core.content.ContextCompat;

import com.dravonor.common.R;
import com.dravonor.common.databinding.LayoutPickListItemBinding;

/** The default row look: text in the accent colour when chosen; round marks for single choice. */
public class PickListItemBinder {

    public static void bindItem(PickListCallback<?> callback, LayoutPickListItemBinding binding) {
        binding.tvContent.setTextColor(ContextCompat.getColorStateList(binding.getRoot().getContext(),
                R.color.widget_selectable_text));
        binding.ivCheck.setImageResource(callback.isSingleSelect() ? R.drawable.widget_radio : R.drawable.widget_check);
    }
}
