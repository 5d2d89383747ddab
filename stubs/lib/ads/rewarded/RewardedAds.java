// Stand-in for the rewarded-ads SDK's ads.rewarded.RewardedAds (not served by any registry here).
// There is never an ad: start reports onShowFailed through the main looper to the listener set by then.
package ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ads.mediation.error.AdError;
import ads.mediation.listener.RewardedAdListener;

public class RewardedAds {
    private static RewardedAdListener listener;

    public static void prepare(Activity activity, boolean autoLoad) {
    }

    public static void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onShowFailed(new AdError(509, "no ads to show"));
            }
        });
    }

    public static void setListener(RewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }
}
