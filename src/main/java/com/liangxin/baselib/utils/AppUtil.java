package com.liangxin.baselib.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class AppUtil {
    /**
     * Style 2 sets the text bold (a chosen tab), any other style regular.
     */
    public static void setTextStyle(TextView textView, int style) {
        textView.setTypeface(Typeface.defaultFromStyle(style == 2 ? Typeface.BOLD : Typeface.NORMAL));
    }
}
