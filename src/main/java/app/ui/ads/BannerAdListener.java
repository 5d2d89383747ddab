/*
 * Shows a Facebook Audience Network native banner inside its owning BannerExpress view once the ad
 * has loaded. It renders the loaded ad with the 100-height template, hides the loading view and
 * adds the result to the banner's container. Errors, clicks, impressions and media downloads are
 * ignored.
 */
package app.ui.ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;
import com.hd.moviespro.view.BannerExpress;

public class BannerAdListener implements NativeAdListener {
    public final BannerExpress banner;

    public BannerAdListener(BannerExpress bannerExpress) {
        this.banner = bannerExpress;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // render uses the banner's nativeBannerAd, which holds data only after this load callback
        // fires.
        View mAdDataView = NativeBannerAdView.render(banner.context, banner.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
        banner.loadingView.hide();
        banner.adContainer.addView(mAdDataView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
