package com.liangxin.baselib.adapter;

import android.view.View;

/**
 * A tap on a list row: the tapped view and the row's position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
