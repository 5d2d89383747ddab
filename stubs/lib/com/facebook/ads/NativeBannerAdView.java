// Stand-in for Facebook Audience Network's com.facebook.ads.NativeBannerAdView (not served by any registry here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        // Gives an empty view, unlike Audience Network's rendered banner ad.
        return new View(context);
    }
}
