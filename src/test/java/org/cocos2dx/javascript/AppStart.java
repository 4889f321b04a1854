/*
 * Walkthroughs that print rather than assert. @Before starts a PlatformServer on the platform
 * address's port, using the games system property, and sends the log to standard output. start
 * replays a fixed list of bridge calls, then opens the home screen and prints the online counts.
 * adSenseExample configures the SDK and the ad flags, loads the start ad and delivers two page
 * prompts.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.cocos.lib.R;
import com.cocos.vs.adsense.AdSenseHelper;
import com.cocos.vs.core.bean.LoginBean;
import com.cocos.vs.game.bean.ADSwitch;
import com.cocos.vs.game.bean.HomeInfoBean;
import com.cocos.vs.home.HomeActivity;
import com.cocos.vs.platform.CKGameSDK;
import com.cocos.vs.platform.CocosConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import platform.vs.sdk.core.SdkCore;
import platform.vs.sdk.core.data.cache.GameOnlineCache;
import platform.vs.sdk.core.prefs.UserPrefs;
import platform.vs.sdk.game.data.GameDataManager;
import platform.vs.server.PlatformServer;

/**
 * Starts the app under Robolectric as Android would, with the platform server stand-in on loopback, and
 * plays the engine's part: it delivers the game's bridge calls and prints the log, in which each script
 * sent back to the game stands under the tag Cocos2dxJavascriptJavaBridge.
 * Run: mvn -q test -Dtest=AppStart#start (the server's games: -Dgames=101=532,102=88).
 * The web ad example: mvn -q test -Dtest=AppStart#adSenseExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = System.out;
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.vs_platform_server)).getPort();
        // Defaults to three games when no games property is set; the port matches the address
        // CoreNetWork posts to.
        server = new PlatformServer(port, System.getProperty("games", "101=532,102=88,103=1024")).start();
    }

    private static void idle() throws InterruptedException {
        // Gives background requests 300 ms, then runs whatever they posted to the main looper; a
        // slower answer is simply not printed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        Activity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Each pair is a command name and its JSON argument: init comes first, each ad is created
        // before it is shown, and quit comes last.
        String[][] calls = {
                {"init", "{}"},
                {"getSystemInfo", "{}"},
                {"ad_banner_create", "{\"\":\"banner-1\",\"position\":1}"},
                {"ad_banner_show", "{\"\":\"banner-1\"}"},
                {"ad_rewardedVideo_create", "{\"\":\"video-1\"}"},
                {"ad_rewardedVideo_show", "{\"\":\"video-1\"}"},
                {"ad_interstitial_create", "{\"\":\"interstitial-1\"}"},
                {"ad_interstitial_show", "{\"\":\"interstitial-1\"}"},
                {"quit", "{}"},
        };
        for (String[] call : calls) {
            System.out.println("\n>>> game calls callCustomCommand(" + call[0] + ", " + call[1] + ")");
            cpk2apk.callCustomCommand(call[0], call[1]);
            // Idles after every call so one command's callbacks print before the next command
            // starts.
            idle();
        }
        // Prints whether banner-1's view has been added to a parent view.
        System.out.println("\n>>> banner-1 on screen: " + (cpk2apk.getInstance().getBanner("banner-1").view.getParent() != null));
        System.out.println("\n>>> game calls getSystemInfoSync() = " + cpk2apk.getSystemInfoSync());
        System.out.println("\n>>> game calls customEvent(level-up)");
        cpk2apk.customEvent("level-up");
        System.out.println("\n>>> game calls showMoreGameMenu()");
        cpk2apk.showMoreGameMenu();
        // Building HomeActivity from the recorded intent runs its onCreate, which requests the
        // online counts.
        Intent home = shadowOf(app).getNextStartedActivity();
        System.out.println(">>> started " + home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Waits for that refresh before GameOnlineCache is printed; the server stops only
        // afterwards, so the request can be answered.
        idle();
        GameOnlineCache.getInstance().getOnlineNum().forEach((id, game) ->
                System.out.println(">>> online players of game " + id + ": " + game.getOnlineNum()));
        server.stop();
    }

    @Test
    public void adSenseExample() throws Exception {
        Activity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Order matters: SdkCore's context, then the seeded login, the channel id, and
        // startHomeActivity, which loads that login into UserInfoCache.
        SdkCore.init(app.getApplicationContext());
        LoginBean login = new LoginBean();
        login.setUserId(7);
        login.setAuthToken("token-7");
        UserPrefs.saveLoginInfo(login);
        CKGameSDK.init(new CocosConfig().setChannelId("channel-1").build());
        CKGameSDK.startHomeActivity(app);
        ADSwitch adSwitch = new ADSwitch();
        adSwitch.setStart("on");
        adSwitch.setEnd("off");
        HomeInfoBean homeInfo = new HomeInfoBean();
        homeInfo.setAdShowCtr(adSwitch);
        // Start on and end off, so isAdOn prints true then false, and loadAd("start") loads the
        // page.
        GameDataManager.setHomeInfo(homeInfo);

        WebView webView = new WebView(app);
        AdSenseHelper helper = new AdSenseHelper();
        helper.init(webView, "101", new AdSenseHelper.AdListener() {
            @Override
            public void onAdClose() {
                System.out.println(">>> listener: onAdClose");
            }

            @Override
            public void hideLoading() {
                System.out.println(">>> listener: hideLoading");
            }
        });
        System.out.println(">>> isAdOn(start) = " + AdSenseHelper.isAdOn("start") + ", isAdOn(end) = " + AdSenseHelper.isAdOn("end"));
        helper.loadAd("start");
        String page = shadowOf(webView).getLastLoadedUrl();
        System.out.println(">>> loaded " + page);
        // getAdRelatedParams makes the helper evaluate a GameSDK.nativeCallback script with the ad
        // params, printed below; onAdLoaded makes it call hideLoading.
        for (String cmd : new String[]{"getAdRelatedParams", "onAdLoaded"}) {
            String message = "js://callNative?cmd=" + cmd + "&param=";
            System.out.println(">>> page prompts " + message);
            // Delivered through the WebChromeClient the helper installed, with the loaded page as
            // origin; the empty result handler discards the answer.
            shadowOf(webView).getWebChromeClient().onJsPrompt(webView, page, message, "", new JsPromptResult(result -> { }));
        }
        System.out.println(">>> evaluated " + shadowOf(webView).getLastEvaluatedJavascript());
        // Releases the WebView before the server stops.
        helper.destroy();
        server.stop();
    }
}
