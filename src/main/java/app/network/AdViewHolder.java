/*
 * Bundles the context, the target NativeAdLayout, the placement id and a view for one native ad.
 * AdListener reads these fields and sets container after it inflates the ad layout. The
 * constructor leaves nativeAd unset, so it must be assigned before AdListener.onAdLoaded runs.
 */
package app.network;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class AdViewHolder {

    public Context context;
    public NativeAd nativeAd;
    public String placementId;
    public NativeAdLayout adLayout;
    public LinearLayout container;
    public View adView;

    public AdViewHolder(Context context, NativeAdLayout nativeAdLayout, View view, String placementId) {
        this.adView = view;
        this.context = context;
        this.placementId = placementId;
        this.adLayout = nativeAdLayout;
    }

    public interface Listener {
    }
}
