// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// The banner listener.
package d.b.a.c;

import android.view.View;

public interface c_2 {
    void onAdReady(View view);

    void onAdFailed(String errorCode);

    void onAdClicked();
}
