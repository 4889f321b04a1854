/*
 * Entry points for the host app: init records the channel id, and startHomeActivity sets SdkCore's
 * context, loads the stored login into UserInfoCache, then opens the home screen, in that order
 * because each step needs the one before it.
 */
package com.cocos.vs.platform;

import android.app.Activity;
import android.content.Intent;

import com.cocos.vs.core.bean.cache.HostInfoCache;
import com.cocos.vs.core.bean.cache.UserInfoCache;
import com.cocos.vs.home.HomeActivity;

import platform.vs.sdk.core.SdkCore;

public class CKGameSDK {

    public static void init(CocosConfig config) {
        HostInfoCache.getInstance().setChannelId(config.getChannelId());
    }

    /**
     * Starts the SDK and opens the home screen.
     */
    public static void startHomeActivity(Activity activity) {
        SdkCore.init(activity.getApplicationContext());
        UserInfoCache.getInstance().initCache();
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }
}
