// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// The rewarded video: b() loads one; d() plays it through (showed, started, rewarded, ended, closed) and
// uses it up. Results reach the listener later, on the main thread.
package d.b.a.j;

import android.os.Handler;
import android.os.Looper;

public class a {
    private static final com.adtiming.mediationsdk.utils.model.a INFO = new com.adtiming.mediationsdk.utils.model.a("rewarded_video");
    private static boolean ready;
    private static b_2 listener;

    public static boolean a() {
        return ready;
    }

    public static void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    public static void c(b_2 rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void d() {
        final boolean played = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!played) {
                    listener.onRewardedVideoAdShowFailed(INFO, new d.b.a.i.c.a(1, "no rewarded video ready"));
                    return;
                }
                listener.onRewardedVideoAdShowed(INFO);
                listener.onRewardedVideoAdStarted(INFO);
                listener.onRewardedVideoAdRewarded(INFO);
                listener.onRewardedVideoAdEnded(INFO);
                listener.onRewardedVideoAdClosed(INFO);
            }
        });
    }
}
