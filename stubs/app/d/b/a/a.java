// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// The SDK's entry: init reports success later on the main thread, then an interstitial loads by itself.
package d.b.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class a {
    private static final String TAG = "AdSdk";

    public static void a(Activity activity, String appKey, final b_2 callback) {
        Log.i(TAG, "init appKey=" + appKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                d.b.a.g.a.load();
            }
        });
    }

    public static void c(Activity activity) {
        Log.i(TAG, "onPause " + activity.getLocalClassName());
    }

    public static void d(Activity activity) {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }
}
