/*
 * Process-wide singleton holding the login info in memory. initCache reads it through UserPrefs,
 * so SdkCore.init must run first; before initCache, getUserInfo returns null.
 */
package com.cocos.vs.core.bean.cache;

import com.cocos.vs.core.bean.LoginBean;

import platform.vs.sdk.core.prefs.UserPrefs;

public class UserInfoCache {
    private static final UserInfoCache INSTANCE = new UserInfoCache();
    private LoginBean userInfo;

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the stored login info.
     */
    public void initCache() {
        userInfo = UserPrefs.getLoginInfo();
    }

    public LoginBean getUserInfo() {
        return userInfo;
    }
}
