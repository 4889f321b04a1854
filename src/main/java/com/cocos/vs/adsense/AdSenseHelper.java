package com.cocos.vs.adsense;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import platform.vs.sdk.core.SdkCore;
import platform.vs.sdk.game.data.GameDataManager;

import com.cocos.vs.core.bean.AdParams;
import com.cocos.vs.core.bean.cache.HostInfoCache;
import com.cocos.vs.core.bean.cache.UserInfoCache;
import com.cocos.vs.core.utils.DisplayUtils;
import com.cocos.vs.game.bean.ADSwitch;
import com.cocos.vs.game.bean.HomeInfoBean;

public class AdSenseHelper {
    public final static String JS_CALL_NATIVE = "JS call Native cmd = ";
    public final static String NATIVE_CALL_JS = "Native call JS cmd= ";
    private final static String TAG = "AdSenseHelper";
    /**
     * Appended to the WebView's default user agent in init; the leading space separates it from
     * the existing string.
     */
    private final static String USER_AGENT_ADD = " cocosplay/1.2.12221";
    /**
     * loadAd appends the game id and w/h query parameters to this address, and isAdPageUrl checks
     * prompt origins against its scheme, host and port.
     */
    private final static String AD_GAME_URL = "https://h5.adsense.example/static/adsense-android/index.html?gameId=";
    private final static String ad_status_start = "start";
    private final static String ad_status_end = "end";
    private final static String ad_on = "on";
    private final static String ad_off = "off";
    /**
     * These command names arrive from the page in the cmd query parameter and are matched in
     * handleJsCommand; JS_AD_RETURN_PARAMS is the name sent back through callJs.
     */
    private final static String JS_AD_STATE_ONLOAD = "onAdLoaded";
    private final static String JS_AD_STATE_ONSKIPPED = "onAdSkipped";
    private final static String JS_AD_STATE_ONCOMPLETE = "onAdComplete";
    private final static String JS_AD_STATE_ONERROR = "onAdError";
    private final static String JS_AD_GET_PARAMS = "getAdRelatedParams";
    private final static String JS_AD_RETURN_PARAMS = "onAdParams";
    /**
     * Set by init and nulled by destroy; loadAd and callJs return without effect while it is null.
     */
    public WebView webView;
    public String gameId;


    /**
     * Each call site checks this for null because destroy clears it.
     */
    public AdListener listener;


    /**
     * onAdClose is raised when the ad ends or is not shown: the switch is off or missing, the main
     * frame fails to load, or the page sends skip, complete or error.
     */
    public interface AdListener {

        /**
         * 广告关闭
         */
        void onAdClose();

        /**
         * 隐藏loading
         */
        void hideLoading();
    }

    public AdSenseHelper() {
    }


    /**
     * 是否广告开启
     */
    public static boolean isAdOn(String type) {
        // Returns true only when home info exists, has an ad switch, and the switch field for the
        // given slot equals "on". Any other type, a null home info or a null switch gives false;
        // for example, type "end" with getEnd() returning "off" yields false.
        HomeInfoBean homeInfoBean = GameDataManager.getHomeInfo();
        if (homeInfoBean != null) {
            ADSwitch adSwitch = homeInfoBean.getAdShowCtr();
            if (adSwitch == null) {
                return false;
            }
            if (TextUtils.equals(ad_status_start, type)) {

                if (TextUtils.equals(adSwitch.getStart(), ad_on)) {
                    return true;
                } else {
                    return false;
                }
            } else if (TextUtils.equals(ad_status_end, type)) {

                if (TextUtils.equals(adSwitch.getEnd(), ad_on)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Dropping the listener stops further callbacks to the host; a second call does nothing
     * because webView is already null.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
            listener = null;
        }
    }

    /**
     * 初始化广告
     */
    public void init(WebView webView, String gameId, AdListener listener) {
        // The fields are set before the clients are installed because the clients and
        // handleJsCommand read listener, webView and gameId.
        this.webView = webView;
        this.gameId = gameId;
        this.listener = listener;
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 获取User-Agent:
        String userAgent = webSettings.getUserAgentString();
        Log.i(TAG, "ua  " + userAgent);
        // The suffix is added to the existing agent rather than replacing it.
        String newUserAgent = userAgent + USER_AGENT_ADD;
        webSettings.setUserAgentString(newUserAgent);
        Log.i(TAG, "ua  " + webSettings.getUserAgentString());
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 设置以web端的宽度优先，就是自适应
        webSettings.setUseWideViewPort(true);
        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError" + error.getErrorCode() + "__:" + error.getDescription());
                // Only main-frame failures close the ad; errors in sub-resources are logged and
                // ignored.
                if (listener != null && request.isForMainFrame()) {
                    listener.onAdClose();
                }
            }
        });
        // 设置WebChromeClient, 因为JS 的 alert, confirm , prompt 需要这个类来调用
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i(TAG, " console message = " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                // 将消息转换成Uri
                Uri uri = Uri.parse(message);
                String scheme = uri.getScheme();

                //校验头
                if (!"js".equals(scheme)) {
                    // Prompts whose message is not a js: URI get the default handling, so ordinary
                    // prompt() dialogs still work.
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }

                // 只处理广告页面发来的消息
                if (!isAdPageUrl(url)) {
                    // A js: prompt from a page whose origin differs from the ad page is cancelled
                    // and reported as handled, so it never reaches handleJsCommand.
                    result.cancel();
                    return true;
                }

                String authority = uri.getAuthority();
                // 约定的通信协议是js://callNative?cmd=xxx&param=xxx
                if ("callNative".equals(authority)) {
                    String cmd = uri.getQueryParameter("cmd");
                    String param = uri.getQueryParameter("param");
                    String res = JS_CALL_NATIVE + cmd + " param= " + param;
                    Log.i(TAG, "onJsPrompt:" + res);
                    // 根据JS 发送过来的消息 cmd 散发到 Native 的不同方法
                    handleJsCommand(cmd, param);
                    // Confirming unblocks the page's prompt() call, which returns this string to
                    // the script.
                    result.confirm("JS call Native method succeful ~~~");
                }
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // 如果 Android 小于 6.0， 无法监听网页请求错误
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // 当 title 包含 404, 500 以及 Error 的时候， 我们认为出现了错误，需要关闭广告
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        Log.i(TAG, "onReceivedTitle");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理JS发来的命令
     */
    public final void handleJsCommand(String cmd, String param) {
        // Commands that match no case are ignored.
        switch (cmd) {
            case JS_AD_STATE_ONLOAD:
                Log.i(TAG, "JS_AD_STATE_ONLOAD = ");
                // The WebView becomes visible only once the page reports a loaded ad, and
                // hideLoading lets the host drop its placeholder.
                webView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.hideLoading();
                }
                break;
            // Skip, complete and error all end the ad the same way: the host is notified, then the
            // WebView is hidden; param is only logged.
            case JS_AD_STATE_ONSKIPPED:
            case JS_AD_STATE_ONCOMPLETE:
            case JS_AD_STATE_ONERROR:
                Log.e(TAG, "================" + cmd + "." + param);
                if (listener != null) {
                    listener.onAdClose();
                }
                webView.setVisibility(View.GONE);
                break;
            case JS_AD_GET_PARAMS: {
                //请求参数接口
                AdParams adParams = new AdParams();
                HostInfoCache hostInfoCache = HostInfoCache.getInstance();
                adParams.setChannelId(hostInfoCache.getChannelId());
                adParams.setGameId(gameId);
                adParams.setAuthToken(UserInfoCache.getInstance().getUserInfo().getAuthToken());
                String adParamsJson = SdkCore.getJsonParser().toJson(adParams);
                // 参数中含有 authToken，不写入日志
                Log.i(TAG, "adParamsJson: gameId=" + gameId);
                callJs(JS_AD_RETURN_PARAMS, adParamsJson);
            }
            break;
        }
    }

    /**
     * 调用JS的方法
     */
    public final void callJs(String cmd, String data) {
        // data 可能含有 authToken，不写入日志
        String res = NATIVE_CALL_JS + cmd;
        Log.i(TAG, "CallJSMethod:" + res);

        // Both arguments are escaped and placed in single-quoted JS literals. For example, cmd
        // onAdParams with data {"a":"x'y"} becomes
        // GameSDK.nativeCallback('onAdParams','{"a":"x\'y"}'). A null value is concatenated as the
        // text null inside the quotes.
        String js = "GameSDK.nativeCallback('" + escapeJs(cmd) + "','" + escapeJs(data) + "')";

        if (webView != null) {
            //调用js中的函数：GameSDK.nativeCallback(cmd, data)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.loadUrl("javascript:" + js);
            } else {
                // The callback receives the script's result as a JSON-encoded string and only logs
                // it.
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                        Log.i(TAG, "Call JS method succeful , return data is = " + value);
                    }
                });
            }
        }
    }

    /**
     * 判断页面地址是否与广告页面同源
     */
    private static boolean isAdPageUrl(String url) {
        // Only the scheme and host (both case-insensitive) and the port are compared, so path and
        // query are ignored and any page on that origin passes. getPort() gives -1 when no port is
        // written, so an explicit :443 on the page does not match the ad URL's implicit port.
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri ad = Uri.parse(AD_GAME_URL);
        return ad.getScheme() != null && ad.getScheme().equalsIgnoreCase(page.getScheme())
                && ad.getHost() != null && ad.getHost().equalsIgnoreCase(page.getHost())
                && ad.getPort() == page.getPort();
    }

    /**
     * 转义后放入JS单引号字符串
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; it's becomes it\'s, and a line feed becomes the two characters
        // \n.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 加载广告
     */
    public void loadAd(String status) {
        // With no WebView the method returns at once and the listener is not called.
        if (webView == null) {
            return;
        }
        HomeInfoBean homeInfoBean = GameDataManager.getHomeInfo();
        // A missing home info, a missing switch, or a slot value of exactly "off" closes the ad
        // through the listener and returns without loading. A slot value that is null or anything
        // else still loads the page.
        if (homeInfoBean != null) {
            ADSwitch adSwitch = homeInfoBean.getAdShowCtr();
            if (adSwitch == null) {
                if (listener != null) {
                    listener.onAdClose();
                }
                return;
            }
            if (TextUtils.equals(ad_status_start, status)) {
                Log.i(TAG, "start ad show = " + TextUtils.equals(adSwitch.getStart(), ad_off) + "  start = " + adSwitch.getStart());
                if (TextUtils.equals(adSwitch.getStart(), ad_off)) {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                    return;
                }
            } else if (TextUtils.equals(ad_status_end, status)) {
                Log.i(TAG, "end ad show = " + TextUtils.equals(adSwitch.getEnd(), ad_off) + "  end = " + adSwitch.getEnd());
                if (TextUtils.equals(adSwitch.getEnd(), ad_off)) {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                    return;
                }
            } else {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        } else {
            if (listener != null) {
                listener.onAdClose();
            }
            return;
        }

        DisplayMetrics displayMetrics = SdkCore.getContext().getResources().getDisplayMetrics();

        int w = DisplayUtils.px2dp(SdkCore.getContext(), displayMetrics.widthPixels);
        int h = DisplayUtils.px2dp(SdkCore.getContext(), displayMetrics.heightPixels);
        // The width and height are sent as dp values. For example, gameId 42 with w 360 and h 640
        // gives the ad URL followed by 42&w=360&h=640.
        String gameUrl = AD_GAME_URL + gameId + "&w=" + w + "&h=" + h;
        Log.i(TAG, "gameUrl = " + gameUrl);
        webView.loadUrl(gameUrl);
    }
}
