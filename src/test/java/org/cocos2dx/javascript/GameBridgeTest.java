/*
 * Drives the game's native commands through a Robolectric-launched AppActivity and checks the
 * results by reading the Android log. The stubbed JS bridge logs each script meant for the game,
 * the analytics stub logs the user id and each event, and the ad SDK stub logs lifecycle calls.
 * sent(), logged() and logs() turn those log lines back into answers. Each test starts from a
 * fresh activity created in launch(), and call() drains the main looper after every command
 * because the ad stubs deliver their results as posted tasks. Tests that skip the drain do so to
 * see the state before those tasks run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's calls, made through a launched AppActivity as the engine delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /**
     * Kept so a test can drive the launched activity's lifecycle, as the pause and resume check
     * does.
     */
    private ActivityController<AppActivity> controller;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so what AppActivity does at
        // launch (storing the identity, logging game_enter) is already logged when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    static void call(String cmd, String param) {
        cpk2apk.callCustomCommand(cmd, param);
        // Runs every task posted to the main looper, including tasks those tasks post in turn,
        // such as the interstitial load that the SDK stub posts from its init callback; without
        // this no ad result would have reached the game yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the message text of every log line written under the tag, oldest first.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last parameter the game got under this key, as the JS text carries it, or null. */
    static String sent(String key) {
        // A script for ad_banner_onLoad starts with this prefix and the parameter follows;
        // dropping the prefix and the last two characters leaves the parameter, e.g. {"":"b1"}.
        String prefix = "window.loadRuntime().nativeCallback('" + key + "', '";
        String found = null;
        for (String script : logs("Cocos2dxJavascriptJavaBridge")) {
            if (script.startsWith(prefix)) {
                found = script.substring(prefix.length(), script.length() - 2);
            }
        }
        return found;
    }

    static boolean logged(String event) {
        // Matches the whole line, and the analytics stub appends " key=value" for each parameter,
        // so this is true only for an event logged with an empty parameter bundle.
        return logs("FirebaseAnalytics").contains("logEvent " + event);
    }

    @Test
    public void launchKeepsIdentityAsUserIdAndPassesPauseToAdSdk() {
        // Mode 0 is MODE_PRIVATE; the launch in launch() must already have stored this value.
        String identity = controller.get().getSharedPreferences("identity", 0).getString("value", null);
        assertNotNull(identity);
        assertTrue(logged("game_enter"));
        // The ad SDK stub logs onPause with the activity's local class name, so this line shows
        // AppActivity passed its pause on to the SDK.
        controller.pause().resume();
        assertTrue(logs("AdSdk").contains("onPause AppActivity"));

        // A second launch must reuse the stored identity rather than make a new one, so setUserId
        // with the same value is logged once per launch: two in all.
        Robolectric.buildActivity(AppActivity.class).setup();
        List<String> analytics = logs("FirebaseAnalytics");
        assertEquals(2, analytics.stream().filter(("setUserId " + identity)::equals).count());
    }

    @Test
    public void initAnswersPlayerAndRegistersAdListeners() throws Exception {
        call("init", "{}");
        assertTrue(logged("game_init"));
        assertTrue(logged("game_init_success"));
        assertEquals("player", new JSONObject(sent("onInit")).getString("nickName"));
        // This line appears only after the SDK stub's init callback has posted its interstitial
        // load and that load has reached the listener AppActivity registered, so both steps ran
        // within one drain.
        assertTrue(logs(Constants.TAG).contains("###onInterstitialAdAvailabilityChanged:true"));
    }

    @Test
    public void getSystemInfoAnswersDeviceJson() throws Exception {
        call("getSystemInfo", "{}");
        JSONObject info = new JSONObject(sent("onGetSystemInfo"));
        for (String key : new String[]{"brand", "model", "language", "coreVersion", "system"}) {
            assertTrue(key, info.has(key));
        }
        assertEquals("android", info.getString("platform"));
        // The answer must match getSystemInfoSync() character for character, key order included.
        assertEquals(cpk2apk.getSystemInfoSync(), info.toString());
    }

    @Test
    public void bannerLoadsShowsHidesAndIsDestroyed() {
        // Position 1 asks for a top banner; the onLoad answer echoes only the id under the empty
        // key.
        call("ad_banner_create", "{\"\":\"b1\",\"position\":1}");
        assertEquals("{\"\":\"b1\"}", sent("ad_banner_onLoad"));
        call("ad_banner_show", "{\"\":\"b1\"}");
        View view = cpk2apk.getInstance().getBanner("b1").view;
        assertNotNull(view.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // getRules() holds 0 for a rule that is not set and RelativeLayout.TRUE (-1) or an anchor
        // id for one that is, so a non-zero entry means the banner is aligned to the top.
        assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);

        call("ad_banner_hide", "{\"\":\"b1\"}");
        // Hiding keeps the view in its parent and only makes it INVISIBLE, so a later show just
        // flips visibility back.
        assertEquals(View.INVISIBLE, view.getVisibility());
        call("ad_banner_show", "{\"\":\"b1\"}");
        assertEquals(View.VISIBLE, view.getVisibility());

        call("ad_banner_destroy", "{\"\":\"b1\"}");
        // Destroy must both detach the view and forget the id.
        assertNull(view.getParent());
        assertNull(cpk2apk.getInstance().getBanner("b1"));
    }

    @Test
    public void bannerRules() {
        // shown before it loaded: it shows once loaded, at the bottom unless position is 1
        cpk2apk.callCustomCommand("ad_banner_create", "{\"\":\"b2\",\"position\":2}");
        cpk2apk.callCustomCommand("ad_banner_show", "{\"\":\"b2\"}");
        // The banner stub posts its view, so before the looper runs the banner exists with no view
        // and the show can only be remembered.
        assertNull(cpk2apk.getInstance().getBanner("b2").view);
        shadowOf(Looper.getMainLooper()).idle();
        View view = cpk2apk.getInstance().getBanner("b2").view;
        assertNotNull(view.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Position 2 gets the bottom rule.
        assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // an unknown id does nothing
        call("ad_banner_show", "{\"\":\"nope\"}");
        call("ad_banner_hide", "{\"\":\"nope\"}");
        call("ad_banner_destroy", "{\"\":\"nope\"}");
        // b2 is still visible, so the commands for the unknown id touched no other banner.
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void rewardedVideoLoadsAndRewardsOnClose() throws Exception {
        call("init", "{}");
        call("ad_rewardedVideo_create", "{\"\":\"rv1\"}");
        assertEquals("{\"\":\"rv1\"}", sent("ad_rewardedVideo_onLoad"));
        call("ad_rewardedVideo_show", "{\"\":\"rv1\"}");
        JSONObject closed = new JSONObject(sent("ad_rewardedVideo_onClose"));
        assertEquals("rv1", closed.getString(""));
        assertEquals(0, closed.getInt("success"));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        call("init", "{}");
        call("ad_interstitial_create", "{\"\":\"it1\"}");
        assertEquals("{\"\":\"it1\"}", sent("ad_interstitial_onLoad"));
        call("ad_interstitial_show", "{\"\":\"it1\"}");
        JSONObject closed = new JSONObject(sent(""));
        assertEquals("it1", closed.getString(""));
        assertEquals(2, closed.getInt("type"));
    }

    @Test
    public void showWithNoneReadyReportsError() {
        call("init", "{}");
        call("ad_rewardedVideo_create", "{\"\":\"rv2\"}");
        call("ad_interstitial_create", "{\"\":\"it2\"}");
        // the first show uses each ad up before the next can load
        for (int i = 0; i < 2; i++) {
            // Shows are not drained in between: each SDK stub reads and clears its ready flag at
            // call time, so the first show takes the ad and the second finds none, while the
            // reload after a played interstitial is still queued.
            cpk2apk.callCustomCommand("ad_rewardedVideo_show", "{\"\":\"rv2\"}");
            cpk2apk.callCustomCommand("ad_interstitial_show", "{\"\":\"it2\"}");
        }
        // All results are still posted tasks, so no error has reached the game yet.
        assertNull(sent("ad_rewardedVideo_onError"));
        shadowOf(Looper.getMainLooper()).idle();
        // After draining, each second show has reported its failure to the game with the id and an
        // error code.
        assertTrue(sent("ad_rewardedVideo_onError").startsWith("{\"\":\"rv2\",\"errorCode\":"));
        assertTrue(sent("ad_interstitial_onError").startsWith("{\"\":\"it2\",\"errorCode\":"));
    }

    @Test
    public void quitIsLogged() {
        call("quit", "{}");
        assertTrue(logged("game_quit"));
    }

    @Test
    public void commandWithInvalidJsonIsLoggedWithoutParams() {
        // The event is logged even though the parameter can't be parsed; logged() matching the
        // bare name shows no parameters were attached.
        call("ad_banner_create", "not json");
        assertTrue(logged("banner_create"));
    }

    @Test
    public void customEventIsLoggedWithUnderscores() {
        // Called without draining the looper, so the event is logged on the calling thread; the
        // hyphen becomes an underscore.
        cpk2apk.customEvent("level-up");
        assertTrue(logged("level_up"));
    }
}
