// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// A banner: b() loads it and later, on the main thread, hands a placeholder bar of its size to the
// listener (unless a() destroyed it first).
package d.b.a.c;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class b_2 {
    private final Activity activity;
    private final c_2 listener;
    private a size = a.BANNER;
    private boolean destroyed;

    public b_2(Activity activity, String placementId, c_2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void c(a size) {
        this.size = size;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                float density = activity.getResources().getDisplayMetrics().density;
                TextView view = new TextView(activity);
                view.setText("AD");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(21, 101, 192));
                view.setWidth(Math.round(size.width * density));
                view.setHeight(Math.round(size.height * density));
                listener.onAdReady(view);
            }
        });
    }

    public void a() {
        destroyed = true;
    }
}
