package app.network;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * The IronSource interstitial that SplashActivity starts. IronSource keeps one interstitial
 * listener, so the latest load or show call receives the events.
 */
public class InterstitialAds {

    /**
     * Replaces any listener set by an earlier load or show. The outcome arrives through onAdLoaded
     * or onAdFailed.
     */
    public void load(Activity activity, AdListener listener) {
        IronSource.setInterstitialListener(forward(listener));
        IronSource.loadInterstitial();
    }

    /**
     * Without a ready ad the listener is told at once that the ad failed.
     */
    public void show(Activity activity, AdListener listener) {
        if (!IronSource.isInterstitialReady()) {
            listener.onAdFailed();
            return;
        }
        // The listener is set only when an ad is ready, so the early failure path leaves the
        // previous listener in place.
        IronSource.setInterstitialListener(forward(listener));
        IronSource.showInterstitial();
    }

    /**
     * Maps IronSource events one to one onto AdListener callbacks.
     */
    private static InterstitialListener forward(final AdListener listener) {
        return new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                listener.onAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                listener.onAdFailed();
            }

            @Override
            public void onInterstitialAdOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onInterstitialAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                listener.onAdShown();
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                // A failed show also takes the ad off the screen.
                listener.onAdFailed();
                listener.onAdDismissed();
            }

            // Clicks are not forwarded, because AdListener has no click callback.
            @Override
            public void onInterstitialAdClicked() {
            }
        };
    }

    /**
     * Every callback is optional; callers override only the ones they need.
     */
    public static class AdListener {
        public void onAdLoaded() {
        }

        public void onAdFailed() {
        }

        public void onAdOpened() {
        }

        public void onAdShown() {
        }

        public void onAdClosed() {
        }

        public void onAdDismissed() {
        }
    }
}
