/*
 * Persists the login info as one JSON string under login_info in the private vs_user preferences
 * file. Both methods reach the preferences through SdkCore's context, so SdkCore.init must run
 * first.
 */
package platform.vs.sdk.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cocos.vs.core.bean.LoginBean;

import platform.vs.sdk.core.SdkCore;

public class UserPrefs {
    private static final String PREFS_NAME = "vs_user";
    private static final String KEY_LOGIN_INFO = "login_info";

    private static SharedPreferences getPrefs() {
        return SdkCore.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored login info, or an empty one when nothing is stored yet.
     */
    public static LoginBean getLoginInfo() {
        String json = getPrefs().getString(KEY_LOGIN_INFO, null);
        if (json == null) {
            return new LoginBean();
        }
        return SdkCore.getJsonParser().fromJson(json, LoginBean.class);
    }

    public static void saveLoginInfo(LoginBean loginInfo) {
        // commit writes synchronously, so the new value is stored by the time this call returns.
        getPrefs().edit().putString(KEY_LOGIN_INFO, SdkCore.getJsonParser().toJson(loginInfo)).commit();
    }
}
