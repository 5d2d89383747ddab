package com.hd.moviespro.view;

import android.content.Context;
import android.widget.LinearLayout;

import app.ui.ads.BannerAdListener;

import com.facebook.ads.NativeBannerAd;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Native banner view: shows its loading view and loads the banner for the "fb_banner" placement
 * id from the preferences; BannerAdListener puts the ad in adContainer.
 */
public class BannerExpress extends LinearLayout {
    public Context context;
    public NativeBannerAd nativeBannerAd;
    public AVLoadingIndicatorView loadingView;
    public LinearLayout adContainer;

    public BannerExpress(Context context) {
        super(context);
        this.context = context;
        loadingView = new AVLoadingIndicatorView(context);
        adContainer = new LinearLayout(context);
        // The loading view comes first and the ad container below it. Both stay children whether
        // or not the ad loads.
        addView(loadingView);
        addView(adContainer);
        // An absent "fb_banner" preference gives an empty placement id.
        nativeBannerAd = new NativeBannerAd(context, context.getSharedPreferences(context.getPackageName(), 0).getString("fb_banner", ""));
        nativeBannerAd.setAdListener(new BannerAdListener(this));
        // Loading starts in the constructor, so creating the view is enough to request the ad.
        nativeBannerAd.loadAd();
    }
}
