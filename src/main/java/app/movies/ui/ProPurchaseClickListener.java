/*
 * Starts the purchase of the product ProActivity.vipKey through the activity's billingProcessor;
 * any exception from that call is dropped silently.
 */
package app.movies.ui;

import android.view.View;

import com.hd.moviespro.activity.ProActivity;

public class ProPurchaseClickListener implements View.OnClickListener {

    private final ProActivity activity;

    public ProPurchaseClickListener(ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.billingProcessor.purchase(activity, ProActivity.vipKey);
        } catch (Exception e) {
        }
    }
}
