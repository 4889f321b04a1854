/*
 * Shows short toasts centred on screen through SdkCore's application context, so SdkCore.init must
 * run first; the resource overload looks up the string and delegates.
 */
package com.cocos.vs.core.utils;

import android.view.Gravity;
import android.widget.Toast;

import platform.vs.sdk.core.SdkCore;

public class ToastUtil {

    public static void showCenterToast(String message) {
        Toast toast = Toast.makeText(SdkCore.getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterToast(int resId) {
        showCenterToast(SdkCore.getContext().getString(resId));
    }
}
