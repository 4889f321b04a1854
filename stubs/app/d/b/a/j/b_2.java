// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// The rewarded video listener.
package d.b.a.j;

import com.adtiming.mediationsdk.utils.model.a;

public interface b_2 {
    void onRewardedVideoAdStarted(a adInfo);

    void onRewardedVideoAdEnded(a adInfo);

    void onRewardedVideoAdShowFailed(a adInfo, d.b.a.i.c.a error);

    void onRewardedVideoAdShowed(a adInfo);

    void onRewardedVideoAdClicked(a adInfo);

    void onRewardedVideoAdRewarded(a adInfo);

    void onRewardedVideoAdClosed(a adInfo);

    void onRewardedVideoAvailabilityChanged(boolean available);
}
