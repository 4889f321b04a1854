// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// The interstitial listener.
package d.b.a.g;

import com.adtiming.mediationsdk.utils.model.a;

public interface b_2 {
    void onInterstitialAdAvailabilityChanged(boolean available);

    void onInterstitialAdShowFailed(a adInfo, d.b.a.i.c.a error);

    void onInterstitialAdShowed(a adInfo);

    void onInterstitialAdClicked(a adInfo);

    void onInterstitialAdClosed(a adInfo);
}
