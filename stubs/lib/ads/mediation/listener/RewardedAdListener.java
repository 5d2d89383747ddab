// Stand-in for the rewarded-ads SDK's ads.mediation.listener.RewardedAdListener (not served by any registry here).
package ads.mediation.listener;

import ads.mediation.error.AdError;
import ads.mediation.model.AdReward;

public interface RewardedAdListener {
    void onAdEnded();

    void onLoadFailed(AdError error);

    void onRewarded(AdReward reward);

    void onShowFailed(AdError error);

    void onAdStarted();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onAvailabilityChanged(boolean available);
}
