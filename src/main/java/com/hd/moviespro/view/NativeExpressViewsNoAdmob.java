package com.hd.moviespro.view;

import android.content.Context;
import android.widget.LinearLayout;

import app.network.AdListener;
import app.network.AdViewHolder;
import app.ui.ads.NativeExpressListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/**
 * Native ad slot of the movie lists; the ad is rendered into nativeAdContainer, and both
 * containers are cleared when it fails.
 */
public class NativeExpressViewsNoAdmob extends LinearLayout {
    public LinearLayout adContainer;
    public NativeAdLayout nativeAdContainer;

    public NativeExpressViewsNoAdmob(Context context) {
        super(context);
        adContainer = new LinearLayout(context);
        nativeAdContainer = new NativeAdLayout(context);
        // nativeAdContainer sits inside adContainer, so clearing adContainer also removes the ad
        // layout.
        adContainer.addView(nativeAdContainer);
        addView(adContainer);
    }

    /**
     * Loads a native ad for the "fb_native" placement id from the preferences.
     */
    public void loadAd() {
        Context context = getContext();
        // The placement id is empty when "fb_native" is not stored.
        String placementId = context.getSharedPreferences(context.getPackageName(), 0).getString("fb_native", "");
        AdViewHolder holder = new AdViewHolder(context, nativeAdContainer, adContainer, placementId);
        holder.nativeAd = new NativeAd(context, placementId);
        holder.nativeAd.setAdListener(new AdListener(holder, new NativeExpressListener(this)));
        holder.nativeAd.loadAd();
    }
}
