// Stand-in for IronSource's com.ironsource.mediationsdk.IronSource (not served by any registry here).
// No interstitial is ever ready: loads report "no fill" and shows fail, through the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.function.Consumer;

public class IronSource {
    public enum AD_UNIT {
        OFFERWALL, INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    private static InterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        report(listener -> listener.onInterstitialAdLoadFailed(new IronSourceError(509, "no fill")));
    }

    public static boolean isInterstitialReady() {
        // Fixed false in this stub, unlike IronSource, which returns true once an interstitial has
        // loaded.
        return false;
    }

    public static void showInterstitial() {
        report(listener -> listener.onInterstitialAdShowFailed(new IronSourceError(509, "no ads to show")));
    }

    private static void report(Consumer<InterstitialListener> event) {
        final InterstitialListener listener = interstitialListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> event.accept(listener));
        }
    }
}
