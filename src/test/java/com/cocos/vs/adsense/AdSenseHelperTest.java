package com.cocos.vs.adsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cocos.vs.core.bean.LoginBean;
import com.cocos.vs.game.bean.ADSwitch;
import com.cocos.vs.game.bean.HomeInfoBean;
import com.cocos.vs.platform.CKGameSDK;
import com.cocos.vs.platform.CocosConfig;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.vs.sdk.core.SdkCore;
import platform.vs.sdk.core.prefs.UserPrefs;
import platform.vs.sdk.game.data.GameDataManager;

/**
 * The web ad before and after a game, driven as its caller does, with the page's prompts delivered
 * through the WebView's WebChromeClient.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSenseHelperTest {
    private static final String AD_PAGE = "https://h5.adsense.example/static/adsense-android/index.html?gameId=42";
    private final List<String> events = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private JsPromptResult lastResult;
    private WebView webView;
    private AdSenseHelper helper;

    @Before
    public void startSdkAndInitHelper() {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        SdkCore.init(game.getApplicationContext());
        LoginBean login = new LoginBean();
        login.setAuthToken("to'k\\en");
        UserPrefs.saveLoginInfo(login);
        CKGameSDK.init(new CocosConfig().setChannelId("ch-1").build());
        CKGameSDK.startHomeActivity(game);
        GameDataManager.setHomeInfo(homeInfo("on", "off"));

        webView = new WebView(game);
        helper = new AdSenseHelper();
        helper.init(webView, "42", new AdSenseHelper.AdListener() {
            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void hideLoading() {
                events.add("hideLoading");
            }
        });
    }

    private static HomeInfoBean homeInfo(String start, String end) {
        ADSwitch adSwitch = new ADSwitch();
        adSwitch.setStart(start);
        adSwitch.setEnd(end);
        HomeInfoBean homeInfo = new HomeInfoBean();
        homeInfo.setAdShowCtr(adSwitch);
        return homeInfo;
    }

    /** Delivers the page's prompt; what the page is answered goes to answers. */
    private boolean prompt(String url, String message) {
        lastResult = new JsPromptResult(r -> answers.add(((JsPromptResult) r).getStringResult()));
        return shadowOf(webView).getWebChromeClient().onJsPrompt(webView, url, message, "", lastResult);
    }

    @Test
    public void isAdOnNeedsHomeInfoSwitchAndOnFlag() {
        assertTrue(AdSenseHelper.isAdOn("start"));
        assertFalse(AdSenseHelper.isAdOn("end"));
        assertFalse(AdSenseHelper.isAdOn("middle"));
        GameDataManager.setHomeInfo(homeInfo(null, "on"));
        assertFalse(AdSenseHelper.isAdOn("start"));
        assertTrue(AdSenseHelper.isAdOn("end"));
        GameDataManager.setHomeInfo(new HomeInfoBean());
        assertFalse(AdSenseHelper.isAdOn("end"));
        GameDataManager.setHomeInfo(null);
        assertFalse(AdSenseHelper.isAdOn("end"));
    }

    @Test
    public void initEnablesJavaScriptAndTagsUserAgent() {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" cocosplay/1.2.12221"));
        assertTrue(shadowOf(webView).getWebViewClient() != null && shadowOf(webView).getWebChromeClient() != null);
    }

    @Test
    public void loadAdLoadsPageForGameWithScreenSizeInDp() {
        helper.loadAd("start");
        DisplayMetrics metrics = webView.getResources().getDisplayMetrics();
        String expected = AD_PAGE + "&w=" + Math.round(metrics.widthPixels / metrics.density)
                + "&h=" + Math.round(metrics.heightPixels / metrics.density);
        assertEquals(expected, shadowOf(webView).getLastLoadedUrl());
        assertTrue(events.isEmpty());
    }

    @Test
    public void loadAdClosesWithoutLoadingWhenOffOrMissing() {
        helper.loadAd("end");
        GameDataManager.setHomeInfo(new HomeInfoBean());
        helper.loadAd("start");
        GameDataManager.setHomeInfo(null);
        helper.loadAd("start");
        assertEquals(List.of("close", "close", "close"), events);
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageStateAndParamsPrompts() {
        webView.setVisibility(View.GONE);
        assertTrue(prompt(AD_PAGE, "js://callNative?cmd=onAdLoaded&param="));
        assertEquals(List.of("JS call Native method succeful ~~~"), answers);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(List.of("hideLoading"), events);

        prompt(AD_PAGE, "js://callNative?cmd=getAdRelatedParams&param=");
        assertEquals("GameSDK.nativeCallback('onAdParams','{\"channelId\":\"ch-1\",\"gameId\":\"42\",\"authToken\":\"to\\\\u0027k\\\\\\\\en\"}')",
                shadowOf(webView).getLastEvaluatedJavascript());

        prompt(AD_PAGE, "js://callNative?cmd=onAdSkipped&param=");
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(List.of("hideLoading", "close"), events);
    }

    @Test
    public void promptRulesByOriginAndScheme() {
        assertTrue(prompt("https://other.example/page", "js://callNative?cmd=getAdRelatedParams&param="));
        assertTrue(shadowOf(lastResult).wasCancelled());
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        assertFalse(prompt(AD_PAGE, "What is your name?"));
        assertFalse(shadowOf(lastResult).wasCancelled());
        assertTrue(answers.isEmpty());
    }

    /** A load error of the given frame, as the WebView reports it. */
    private void loadError(boolean mainFrame) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(AD_PAGE); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, error);
    }

    @Test
    public void loadErrorClosesOnlyForMainFrame() {
        loadError(false);
        assertTrue(events.isEmpty());
        loadError(true);
        assertEquals(List.of("close"), events);
    }

    @Test
    public void destroyDestroysWebViewOnce() {
        helper.destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(helper.webView);
        helper.destroy();
    }
}
