/*
 * Bridges a Cocos2d-x JavaScript game to native Android ads, Firebase Analytics and the Cocos game
 * menu through one lazily created singleton. JavaScript commands enter through callCustomCommand,
 * which parses the JSON parameter on the UI thread, logs an analytics event and dispatches to the
 * init, system-info, banner, interstitial or rewarded-video handlers. Results go back through
 * notifyJs, which escapes its arguments and evaluates a nativeCallback call on the GL thread.
 * setActivity has to run first, because the app and the static mFirebaseAnalytics it sets are used
 * by logEvent, getIdentity and every thread hop. Banner state lives in the banners map keyed by ad
 * id, while interstitial and rewarded-video state sits in single fields shared with the listeners
 * that initAdEvent registers.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.cocos.vs.platform.CKGameSDK;
import com.cocos.vs.platform.CocosConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.b.a.c.a;
import d.b.a.c.b_2;
import d.b.a.c.c_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填充cpk实现
 */
public class cpk2apk {

    /**
     * Last id passed to createRewardVideo or showRewardVideo. Rewarded-video callbacks echo it
     * back to JavaScript, and while it is empty, availability changes are only logged (see
     * onRewardedVideoAvailabilityChanged).
     */
    public String cpkRewardAdId = "";
    /**
     * Last id passed to createInterstitial or showInterstitial. Failure and close callbacks echo
     * it, and while it is empty, availability changes are not reported.
     */
    public String cpkInterstitialAdId = "";
    /**
     * Reset to false when a video is shown and set to true when the reward callback fires.
     * onRewardedVideoAdClosed reads it, so the close payload reflects whether a reward arrived
     * during that showing.
     */
    public boolean isVideoNeedReward = false;//视频是否需要奖励
    /**
     * No code in this class assigns it, so interstitial close payloads report success 0 for as
     * long as it stays true.
     */
    public boolean isInterstitialNeedReward = true;
    /**
     * Static and set only in setActivity, so logEvent and customEvent need setActivity to have run
     * first.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static cpk2apk mInstance = null;

    /**
     * Host activity used for preferences, thread dispatch, the frame layout and SDK calls.
     */
    private AppActivity app;

    //return cpk2apk来实现cpk sdk接入
    public static cpk2apk getInstance() {
        // sysInfo is filled only when the instance is first created. Later calls return the same
        // object without touching it.
        if (mInstance == null) {
            mInstance = new cpk2apk();
            try {
                sysInfo.put("brand", android.os.Build.BRAND);
                sysInfo.put("model", android.os.Build.MODEL);
                sysInfo.put("language", java.util.Locale.getDefault().getLanguage());
                // Fixed value rather than one read from the device.
                sysInfo.put("coreVersion", "1.0");
                sysInfo.put("system", System.getProperty("os.name"));
                sysInfo.put("platform", "android");
            } catch (JSONException error) {
                // A failed put is only logged. The instance is still returned, with sysInfo
                // possibly partly filled.
                Log.d(Constants.TAG, "###getSystemInfo error: " + error.getMessage());
            }
        }
        return mInstance;
    }

    /**
     * The order matters: app must be stored before getIdentity reads preferences through it, and
     * mFirebaseAnalytics must exist before logEvent sends the game-enter event.
     */
    public void setActivity(final AppActivity app) {
        this.app = app;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app);
        String identity = getIdentity();
        mFirebaseAnalytics.setUserId(identity);
        logEvent("game-enter", new JSONObject());
    }

    /**
     * Returns a per-install id kept under key "value" in the private "identity" preferences. On
     * first use, no value is stored, so a random UUID is generated and written with commit(),
     * which is synchronous. Every later call, including after a restart, returns that same string.
     */
    public String getIdentity(){
        SharedPreferences pref = app.getSharedPreferences("identity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String identity = pref.getString("value", null);
        if (identity == null) {
            identity = UUID.randomUUID().toString();
            editor.putString("value", identity);
            editor.commit();
        }
        Log.d("","getIdentity: " + identity);
        return identity;
    }

    ////////////界面配置
    public void onPause() {
        // Both lifecycle forwards pass app, so they only make sense after setActivity.
        d.b.a.a.c(app);
    }

    public void onResume() {
        d.b.a.a.d(app);
    }

    //////////////////// 界面相关 ////////////////
    public static void showMoreGameMenu() {
        // Runs on the UI thread because it starts an activity. CKGameSDK is initialised again on
        // every call before the home screen opens.
        getInstance().app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().logEvent("moreGameMenu-show", new JSONObject());
                Log.i("cocos_platform_sdk----", "onClick——start");
                CKGameSDK.init(new CocosConfig().setChannelId("").setSingleFeatureName("cocos_game_jar").build());
                CKGameSDK.startHomeActivity(getInstance().app);
                Log.i("cocos_platform_sdk----", "onClick--end");
            }
        });
    }

    /**
     * Converts hyphens to underscores, as logEvent does, so "level-up" is logged as level_up. It
     * sends no parameters.
     */
    public static void customEvent(String eventId){
        String event = eventId.replace("-", "_");
        mFirebaseAnalytics.logEvent(event, new Bundle());
    }


    ////////////系统相关
    public static JSONObject sysInfo = new JSONObject();

    /**
     * Asynchronous form of getSystemInfoSync: the same JSON string is pushed to JavaScript under
     * onGetSystemInfo.
     */
    public void getSystemInfo() {
        notifyJs("onGetSystemInfo", getSystemInfoSync());
    }

    /**
     * Escapes both values and evaluates window.loadRuntime().nativeCallback('key', 'param') on the
     * GL thread, where the JavaScript engine runs. For example, key onInit with param {"a":"x'y"}
     * becomes nativeCallback('onInit', '{"a":"x\'y"}').
     */
    public void notifyJs(final String key, final String param) {
        Log.d(Constants.TAG, "###notifyJs: " + key + " param: " + param);
        // The escaped strings are held in final locals so the Runnable can capture them.
        final String jsKey = escapeJs(key);
        final String jsParam = escapeJs(param);
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.loadRuntime().nativeCallback('" + jsKey + "', '" + jsParam + "')");
            }
        });
    }

    //转义后放入单引号包裹的js字符串
    private static String escapeJs(String value) {
        // String.valueOf turns null into "null". Backslashes are doubled first, so the backslashes
        // added for quotes and line breaks are not doubled again: a\b' becomes a\\b\'.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Passes app and a callback to d.b.a.a.a. On success, the callback logs game-init-success and
     * registers the ad listeners through initAdEvent. On error, it logs game-init-fail with the
     * error's code and message. The onInit reply below is sent immediately with fixed profile
     * values and does not wait for either callback.
     */
    public void init(JSONObject param) {
        d.b.a.a.a(this.app, "", new d.b.a.b_2() {
            @Override
            public void onError(d.b.a.i.c.a error) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("code", error.a());
                    json.put("message", error.b());
                    getInstance().logEvent("game-init-fail", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess() {
                getInstance().logEvent("game-init-success", new JSONObject());

                Log.d(Constants.TAG, "###init onSuccess");
                // Listeners are registered only after a successful init, so ad callbacks cannot
                // arrive before that point.
                getInstance().initAdEvent();
            }

        });

        JSONObject params = new JSONObject();
        try {

            params.put("error", 0);
            params.put("userId", 123456);
            params.put("nickName", "player");
            params.put("headUrl", "");
            params.put("location", "");
            params.put("", "");
            params.put("age", 18);
        } catch (JSONException e) {
        }
        // JavaScript receives onInit even if the init callback later reports an error.
        notifyJs("onInit", params.toString());
    }


    /**
     * Copies each top-level key of params into the Bundle as a string using optString, so nested
     * objects arrive as their JSON text. The event name has hyphens replaced by underscores:
     * banner-create with {"position":1} is logged as banner_create with position "1".
     */
    public void logEvent(String event, JSONObject params) {
        Bundle bundle = new Bundle();
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            String value = params.optString(key);
            bundle.putString(key, value);
        }
        String eventName = event.replace("-", "_");
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public void quit(JSONObject param) {
    }


    /////////////////// 广告条相关 /////////////////

    public Map<String, cpkBanner> banners = new HashMap<String, cpkBanner>();
    /**
     * Full-screen container created once, on the first createBanner call, and added to the
     * activity's frame layout. _showBanner clears it before adding a view, so it holds at most one
     * banner at a time.
     */
    private RelativeLayout adParent = null;

    /**
     * If the id lookup throws, the position read is skipped, and both keep their defaults: the
     * initial id and position 2. A banner already stored under the same id is destroyed first, so
     * the map keeps one entry per id.
     */
    public void createBanner(JSONObject param) {
        String adId = "";
        int position = 2;
        try {
            adId = param.getString("");
            position = param.getInt("position");
        } catch (JSONException e) {
        }

        if (banners.containsKey(adId)) {
            _destroyBanner(adId);
        }

        cpkBanner banner = new cpkBanner();
        banner.adId = adId;
        banner.position = position;
        // Final copy of the id for the anonymous listener and its Runnable.
        final String bannerAdId = adId;

        b_2 bannerAd = new b_2(this.app, "YOUR_BANNER_PLACEMENT_ID", new c_2() {
            @Override
            public void onAdFailed(String errorCode) {
                JSONObject params = new JSONObject();
                try {
                    params.put("", bannerAdId);
                    params.put("errorCode", errorCode);
                } catch (JSONException e) {
                }
                getInstance().notifyJs("ad_banner_onError", params.toString());
            }

            @Override
            public void onAdReady(final View view) {
                // onBannerReady touches views, so it is posted to the UI thread.
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().onBannerReady(bannerAdId, view);
                    }
                });
            }

            @Override
            public void onAdClicked() {

            }
        });
        bannerAd.c(a.BANNER);
        bannerAd.b();
        // When createBanner is called from callCustomCommand, it already runs on the UI thread.
        // The posted onBannerReady Runnable therefore runs only after this map entry is stored.
        banner.banner = bannerAd;
        banners.put(adId, banner);

        // Created lazily here, so _showBanner relies on at least one createBanner call having
        // happened.
        if (adParent == null) {
            this.adParent = new RelativeLayout(getInstance().app);
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.app.getFrameLayout().addView(this.adParent, parentParams);
        }
    }

    /**
     * Records that the banner should be visible. If its view is not ready yet, onBannerReady shows
     * it when the view arrives. Unknown ids are ignored.
     */
    public void showBanner(JSONObject param) {
        String adId = "";
        try {
            adId = param.getString("");
        } catch (JSONException e) {
        }
        if (!banners.containsKey(adId)) {
            return;
        }
        cpkBanner banner = banners.get(adId);
        banner.isShowed = true;

        if (banner.view != null) {
            _showBanner(adId);
        }
    }

    /**
     * Hides by setting INVISIBLE instead of detaching. The view keeps its parent, so a later
     * _showBanner takes the setVisibility branch instead of re-adding it.
     */
    public void hideBanner(JSONObject param) {
        String adId = "";
        try {
            adId = param.getString("");
        } catch (JSONException e) {
        }
        if (!banners.containsKey(adId)) {
            return;
        }
        cpkBanner banner = banners.get(adId);
        banner.isShowed = false;
        if (banner.view != null && !banner.isShowed) {
            banner.view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * If the id cannot be read, nothing is destroyed.
     */
    public void destroyBanner(JSONObject param) {
        try {
            _destroyBanner(param.getString(""));
        } catch (JSONException e) {
        }
    }

    /**
     * Detaches the view from whatever parent holds it, calls a() on the loader and drops the map
     * entry. An unknown id returns without doing anything.
     */
    protected void _destroyBanner(String adId) {
        if (!banners.containsKey(adId)) {
            return;
        }
        cpkBanner banner = this.getBanner(adId);

        //删除
        banner.isShowed = false;
        View adView = banner.view;
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adView);
            }
        }
        banner.banner.a();
        banners.remove(adId);
    }

    /**
     * Needs banner.view to be set and adParent to exist. A view with no parent is added fresh:
     * adParent is cleared first, which detaches any other banner's view, then the view is aligned
     * to the top for position 1 and to the bottom for any other value (2 and 3 both go to the
     * bottom). A view that is already attached is only made visible again when isShowed is true.
     */
    public void _showBanner(String adId) {
        cpkBanner banner = getBanner(adId);
        if (banner.view.getParent() == null) {
            this.adParent.removeAllViews();
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (banner.position == 1) {
                bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            this.adParent.addView(banner.view, bannerParams);
        } else if (banner.isShowed) {
            banner.view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null for an id that is not in the map.
     */
    public cpkBanner getBanner(String adId) {
        if (banners.containsKey(adId)) {
            return banners.get(adId);
        }
        return null;
    }

    /**
     * Stores the ready view, tells JavaScript that the banner loaded and, if showBanner arrived
     * earlier, shows it now.
     */
    public void onBannerReady(String adId, View view) {
        cpkBanner banner = banners.get(adId);
        banner.view = view;

        JSONObject params = new JSONObject();
        try {
            params.put("", adId);
        } catch (JSONException e) {
        }
        getInstance().notifyJs("ad_banner_onLoad", params.toString());

        if (banner.isShowed) {
            _showBanner(adId);
        }
    }


    ////////////////////插屏相关

    public void createInterstitial(JSONObject param) {
        // The id is stored even when no ad is ready, so later availability and close callbacks can
        // report it.
        try {
            this.cpkInterstitialAdId = param.getString("");
        } catch (JSONException e) {
        }

        // When d.b.a.g.a.a() is true, the load is reported at once. Otherwise, JavaScript waits
        // for onInterstitialAdAvailabilityChanged, which reports it once the id has been set.
        if (d.b.a.g.a.a()) {
            JSONObject params = new JSONObject();
            try {
                params.put("", this.cpkInterstitialAdId);
            } catch (JSONException e) {
            }
            getInstance().notifyJs("ad_interstitial_onLoad", params.toString());
        }
    }

    public void hideInterstitial(JSONObject param) {
        // Intentionally only logs, with no other effect.
        Log.d(Constants.TAG, "###hideInterstitial was not effect!");
    }

    /**
     * Stores the id before calling d.b.a.g.a.c(), so failure and close callbacks echo the id of
     * this request.
     */
    public void showInterstitial(JSONObject param) {
        try {
            this.cpkInterstitialAdId = param.getString("");
        } catch (JSONException e) {
        }
        d.b.a.g.a.c();

    }

    public void destroyInterstitial(JSONObject param) {
        // Intentionally only logs, with no other effect.
        Log.d(Constants.TAG, "###destroyInterstitial was not effect!");
    }

    /**
     * Registers one rewarded-video listener and one interstitial listener. Callbacks that change
     * flags or notify JavaScript are posted to the UI thread, so they run in arrival order: shown
     * sets isVideoNeedReward false, rewarded sets it true, and closed reads the result.
     */
    public void initAdEvent() {

        d.b.a.j.a.c(new d.b.a.j.b_2() {
            @Override
            public void onRewardedVideoAdStarted(com.adtiming.mediationsdk.utils.model.a adInfo) {
                //开始播放视频
                Log.d(Constants.TAG, "###onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded(com.adtiming.mediationsdk.utils.model.a adInfo) {
                //结束播放视频
                Log.d(Constants.TAG, "###onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdShowFailed(com.adtiming.mediationsdk.utils.model.a adInfo, final d.b.a.i.c.a adTimingError) {
                //展示失败
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(Constants.TAG, "###onRewardedVideoAdShowFailed: " + adTimingError.b());
                        JSONObject params = new JSONObject();
                        try {
                            params.put("", getInstance().cpkRewardAdId);
                            params.put("errorCode", adTimingError.b());
                        } catch (JSONException e) {
                        }
                        getInstance().notifyJs("ad_rewardedVideo_onError", params.toString());
                    }
                });
            }

            @Override
            public void onRewardedVideoAdShowed(com.adtiming.mediationsdk.utils.model.a adInfo) {
                //视频已播放
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(Constants.TAG, "###onRewardedVideoAdShowed");
                        // Cleared at the start of each showing, so a reward from an earlier video
                        // does not carry into this one's close payload.
                        getInstance().isVideoNeedReward = false;
                    }
                });
            }

            @Override
            public void onRewardedVideoAdClicked(com.adtiming.mediationsdk.utils.model.a adInfo) {
                //点击视频
                Log.d(Constants.TAG, "###onRewardedVideoAdClicked");
            }

            @Override
            public void onRewardedVideoAdRewarded(com.adtiming.mediationsdk.utils.model.a adInfo) {
                Log.d(Constants.TAG, "###onRewardedVideoAdRewarded");
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Read later by onRewardedVideoAdClosed to report success 0.
                        getInstance().isVideoNeedReward = true;
                    }
                });
            }

            @Override
            public void onRewardedVideoAdClosed(com.adtiming.mediationsdk.utils.model.a adInfo) {
                //视频关闭
                Log.d(Constants.TAG, "###onRewardedVideoAdClosed");
                // Close handling is posted after any earlier reward Runnable, so the flag is
                // already updated when it runs.
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().onRewardedVideoAdClosed();
                    }
                });
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(final boolean available) {
                //可播放视频的改变
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().onRewardedVideoAvailabilityChanged(available);
                    }
                });
            }
        });

        d.b.a.g.a.b(new d.b.a.g.b_2() {
            @Override
            public void onInterstitialAdAvailabilityChanged(final boolean available) {
                // Posted to the UI thread so the id check and notifyJs run there.
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().onInterstitialAdAvailabilityChanged(available);
                    }
                });
            }

            @Override
            public void onInterstitialAdShowFailed(com.adtiming.mediationsdk.utils.model.a adInfo, final d.b.a.i.c.a adTimingError) {
                //广告展示失败时会触发该回调
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(Constants.TAG, "###onInterstitialAdShowFailed");
                        JSONObject params = new JSONObject();
                        try {
                            params.put("", getInstance().cpkInterstitialAdId);
                            params.put("errorCode", adTimingError.b());
                        } catch (JSONException e) {
                        }
                        getInstance().notifyJs("ad_interstitial_onError", params.toString());
                    }
                });
            }

            @Override
            public void onInterstitialAdShowed(com.adtiming.mediationsdk.utils.model.a adInfo) {
                //广告展示时会触发的回调
                Log.d(Constants.TAG, "###onInterstitialAdShowed");
            }

            @Override
            public void onInterstitialAdClicked(com.adtiming.mediationsdk.utils.model.a adInfo) {
                //广告被点击时会触发的回调
                Log.d(Constants.TAG, "###onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdClosed(com.adtiming.mediationsdk.utils.model.a adInfo) {
                // Builds the close payload with type 2 and the success value from
                // isInterstitialNeedReward. Rewarded-video closes use type 3 with the same
                // callback key, which lets JavaScript tell them apart.
                getInstance().app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //广告关闭时会触发的回调
                        JSONObject params = new JSONObject();
                        try {
                            params.put("", getInstance().cpkInterstitialAdId);
                            params.put("type", 2);
                            params.put("success", getInstance().isInterstitialNeedReward ? 0 : 1);
                        } catch (JSONException e) {
                        }
                        getInstance().notifyJs("", params.toString());
                    }
                });
            }
        });


    }


    //插屏广告是否可用
    public void onInterstitialAdAvailabilityChanged(boolean available) {
        // A load is reported only when the ad becomes available and create or show has already
        // stored an id. Becoming unavailable is only logged.
        if (available && !this.cpkInterstitialAdId.equals("")) {
            JSONObject params = new JSONObject();
            try {
                params.put("", this.cpkInterstitialAdId);
            } catch (JSONException e) {
            }
            notifyJs("ad_interstitial_onLoad", params.toString());
        }
        Log.d(Constants.TAG, "###onInterstitialAdAvailabilityChanged:" + Boolean.toString(available));
    }


    ////////////////////// 视频广告  ////////////////////
    public void createRewardVideo(JSONObject param) {
        try {
            // Stored before the ready check, so the availability callback can report this id
            // later.
            this.cpkRewardAdId = param.getString("");
        } catch (JSONException e) {
        }

        // When d.b.a.j.a.a() is true, the load is reported at once. Otherwise, d.b.a.j.a.b() is
        // called and the load is reported later through onRewardedVideoAvailabilityChanged.
        if (d.b.a.j.a.a()) {
            JSONObject params = new JSONObject();
            try {
                params.put("", getInstance().cpkRewardAdId);
            } catch (JSONException e) {
            }
            getInstance().notifyJs("ad_rewardedVideo_onLoad", params.toString());
        } else {
            d.b.a.j.a.b();
        }

    }

    public void hideRewardVideo(JSONObject param) {
        // Intentionally only logs, with no other effect.
        Log.d(Constants.TAG, "###hideRewardVideo was not effect!");
    }

    public void destroyRewardVideo(JSONObject param) {
        //not effect
        Log.d(Constants.TAG, "###destroyRewardVideo was not effect!");
    }

    /**
     * Stores the id before calling d.b.a.j.a.d(), so the callbacks for this showing echo it.
     */
    public void showRewardVideo(JSONObject param) {
        try {
            this.cpkRewardAdId = param.getString("");
        } catch (JSONException e) {
        }
        d.b.a.j.a.d();
    }

    //视频广告是否可用
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Same rule as for interstitials: a load is reported only when the ad is available and an
        // id is set.
        if (available && !this.cpkRewardAdId.equals("")) {
            JSONObject params = new JSONObject();
            try {
                params.put("", this.cpkRewardAdId);
            } catch (JSONException e) {
            }

            notifyJs("ad_rewardedVideo_onLoad", params.toString());
        }
        Log.d(Constants.TAG, "###onRewardedVideoAvailabilityChanged:" + Boolean.toString(available));
    }

    /**
     * Sends one payload twice: first to the generic callback key, then as
     * ad_rewardedVideo_onClose. For example, if the reward callback fired, success is 0. If the
     * user closed the video before it fired, the flag is still false and success is 1.
     */
    public void onRewardedVideoAdClosed() {
        JSONObject params = new JSONObject();
        try {
            params.put("", this.cpkRewardAdId);
            params.put("type", 3);
            params.put("success", this.isVideoNeedReward ? 0 : 1);
        } catch (JSONException e) {
        }
        getInstance().notifyJs("", params.toString());
        getInstance().notifyJs("ad_rewardedVideo_onClose", params.toString());
    }



    ////////////////////call order
    public static void callCustomCommand(final String cmd, final String param) {


        // The whole dispatch runs on the UI thread. A param that is not valid JSON becomes an
        // empty object, so handlers fall back to their defaults. Each command logs its analytics
        // event before its handler runs: init and quit log with empty parameters, ad commands log
        // the full param, getSystemInfo logs nothing, and unknown commands do nothing.
        getInstance().app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(Constants.TAG, "###callCustomCommand: " + cmd + " param: " + param);
                JSONObject json = null;
                try {
                    json = new JSONObject(param);
                } catch (JSONException error) {
                    json = new JSONObject();
                }

                switch (cmd) {
                    case "init":
                        getInstance().logEvent("game-init", new JSONObject());
                        getInstance().init(json);
                        break;
                    case "quit":
                        getInstance().logEvent("game-quit", new JSONObject());
                        getInstance().quit(json);
                        break;
                    case "getSystemInfo":
                        getInstance().getSystemInfo();
                        break;
                    case "ad_banner_create":
                        getInstance().logEvent("banner-create", json);
                        getInstance().createBanner(json);
                        break;
                    case "ad_banner_show":
                        getInstance().logEvent("banner-show", json);
                        getInstance().showBanner(json);
                        break;
                    case "ad_banner_hide":
                        getInstance().logEvent("banner-hide", json);
                        getInstance().hideBanner(json);
                        break;
                    case "ad_banner_destroy":
                        getInstance().logEvent("banner-destroy", json);
                        getInstance().destroyBanner(json);
                        break;
                    case "ad_rewardedVideo_create":
                        getInstance().logEvent("rewardedVideo-create", json);
                        getInstance().createRewardVideo(json);
                        break;
                    case "ad_rewardedVideo_show":
                        getInstance().logEvent("rewardedVideo-show", json);
                        getInstance().showRewardVideo(json);
                        break;
                    case "ad_rewardedVideo_hide":
                        getInstance().logEvent("rewardedVideo-hide", json);
                        getInstance().hideRewardVideo(json);
                        break;
                    case "ad_rewardedVideo_destroy":
                        getInstance().logEvent("rewardedVideo-destroy", json);
                        getInstance().destroyRewardVideo(json);
                        break;
                    case "ad_interstitial_create":
                        getInstance().logEvent("interstitial-create", json);
                        getInstance().createInterstitial(json);
                        break;
                    case "ad_interstitial_show":
                        getInstance().logEvent("interstitial-show", json);
                        getInstance().showInterstitial(json);
                        break;
                    case "ad_interstitial_hide":
                        getInstance().logEvent("interstitial-hide", json);
                        getInstance().hideInterstitial(json);
                        break;
                    case "ad_interstitial_destroy":
                        getInstance().logEvent("interstitial-destroy", json);
                        getInstance().destroyInterstitial(json);
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Returns the JSON text of sysInfo. Before the first getInstance call, sysInfo is still empty,
     * so this returns "{}".
     */
    public static String getSystemInfoSync() {
        return sysInfo.toString();
    }


    public void createBannerInUIThread(final String coodAdId, final int position) {

    }

}
