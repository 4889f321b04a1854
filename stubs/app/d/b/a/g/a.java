// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// The interstitial: one is ready after load(); c() plays it through and uses it up, then another loads.
// Results reach the listener later, on the main thread.
package d.b.a.g;

import android.os.Handler;
import android.os.Looper;

public class a {
    private static final com.adtiming.mediationsdk.utils.model.a INFO = new com.adtiming.mediationsdk.utils.model.a("interstitial");
    private static boolean ready;
    private static b_2 listener;

    public static boolean a() {
        return ready;
    }

    public static void b(b_2 interstitialListener) {
        listener = interstitialListener;
    }

    public static void c() {
        final boolean played = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!played) {
                    listener.onInterstitialAdShowFailed(INFO, new d.b.a.i.c.a(1, "no interstitial ready"));
                    return;
                }
                listener.onInterstitialAdShowed(INFO);
                listener.onInterstitialAdClosed(INFO);
                load();
            }
        });
    }

    public static void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onInterstitialAdAvailabilityChanged(true);
                }
            }
        });
    }
}
