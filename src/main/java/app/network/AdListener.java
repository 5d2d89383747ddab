/*
 * Receives native ad events from the Facebook Audience Network SDK and draws a loaded ad into the
 * holder's NativeAdLayout. On load it inflates layout_ads_custom, stores it as the holder's
 * container, fills the title, body, social context, call-to-action and sponsored label from the
 * ad, and registers the container for interaction. On error it empties both containers of the
 * callback's admobView. The callback must be a NativeExpressListener, because both onAdLoaded and
 * onError cast it.
 */
package app.network;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cooktail.hd.movies.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import app.ui.ads.NativeExpressListener;
import java.util.ArrayList;

public class AdListener implements NativeAdListener {
    public final AdViewHolder holder;
    public final AdViewHolder.Listener callback;

    public AdListener(AdViewHolder adViewHolder, AdViewHolder.Listener listener) {
        this.holder = adViewHolder;
        this.callback = listener;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        System.out.println("#Load Ad ok");
        AdViewHolder holder = this.holder;
        NativeAd nativeAd = holder.nativeAd;
        // Unregistering first releases any views that an earlier load tied to this ad, before new
        // views are registered below.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(holder.context);
        NativeAdLayout adLayout = holder.adLayout;
        // attachToRoot is false, so the inflater only uses adLayout for layout params; the view is
        // stored in the holder and then added by hand.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_ads_custom, adLayout, false);
        holder.container = layout;
        if (layout != null) {
            holder.adLayout.addView(layout);
            LinearLayout adChoicesContainer = (LinearLayout) holder.container.findViewById(R.id.ad_choices_container);
            // The AdChoices view goes into a container that has just been cleared, at index 0, so
            // repeated loads do not stack copies.
            AdOptionsView adOptionsView = new AdOptionsView(holder.context, nativeAd, holder.adLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView iconView = (MediaView) holder.container.findViewById(R.id.native_ad_icon);
            TextView titleView = (TextView) holder.container.findViewById(R.id.native_ad_title);
            MediaView mediaView = (MediaView) holder.container.findViewById(R.id.native_ad_media);
            TextView socialContextView = (TextView) holder.container.findViewById(R.id.native_ad_social_context);
            TextView bodyView = (TextView) holder.container.findViewById(R.id.native_ad_body);
            TextView sponsoredLabelView = (TextView) holder.container.findViewById(R.id.native_ad_sponsored_label);
            Button button = (Button) holder.container.findViewById(R.id.native_ad_call_to_action);
            titleView.setText(nativeAd.getAdvertiserName());
            bodyView.setText(nativeAd.getAdBodyText());
            socialContextView.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space in the layout.
            button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            button.setText(nativeAd.getAdCallToAction());
            sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
            // Only the call-to-action button is listed as clickable; the media and icon views are
            // passed in their own parameters.
            ArrayList<View> clickableViews = new ArrayList<View>();
            clickableViews.add(button);
            nativeAd.registerViewForInteraction(holder.container, mediaView, iconView, clickableViews);
        }
        NativeExpressListener listener = (NativeExpressListener) this.callback;
        if (listener == null) {
            throw null;
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        System.out.println("#fail to load " + adError.getErrorMessage());
        // The cast throws if the callback is not a NativeExpressListener; both admobView
        // containers are emptied so no old ad stays on screen.
        NativeExpressListener listener = (NativeExpressListener) this.callback;
        listener.admobView.adContainer.removeAllViews();
        listener.admobView.nativeAdContainer.removeAllViews();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
