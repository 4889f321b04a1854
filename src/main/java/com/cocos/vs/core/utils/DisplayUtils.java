/*
 * Converts pixels to density-independent pixels, rounding to the nearest; 1080 px at density 3.0
 * gives 360.
 */
package com.cocos.vs.core.utils;

import android.content.Context;

public class DisplayUtils {

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
