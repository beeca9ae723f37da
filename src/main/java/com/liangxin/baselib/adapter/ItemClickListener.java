package com.liangxin.baselib.adapter;

import android.view.View;

/** A list item was tapped. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
