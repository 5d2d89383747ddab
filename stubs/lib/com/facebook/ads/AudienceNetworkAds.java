// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds (not served by any registry here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, unlike Audience Network, which starts its SDK here.
     */
    public static void initialize(Context context) {
    }
}
