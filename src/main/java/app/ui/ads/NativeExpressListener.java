/*
 * Keeps a NativeExpressViewsNoAdmob view as an AdViewHolder listener without defining callbacks
 * itself.
 */
package app.ui.ads;

import app.network.AdViewHolder;

import com.hd.moviespro.view.NativeExpressViewsNoAdmob;

public class NativeExpressListener implements AdViewHolder.Listener {
    public final NativeExpressViewsNoAdmob admobView;

    public NativeExpressListener(NativeExpressViewsNoAdmob nativeExpressViewsNoAdmob) {
        this.admobView = nativeExpressViewsNoAdmob;
    }

}
