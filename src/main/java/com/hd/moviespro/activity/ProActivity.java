/*
 * Reads the product key and the merchant id from the app's preferences, creates a BillingProcessor
 * with them, and registers the close and buy listeners. The purchase flow returns through
 * onActivityResult, which offers the result to the processor first. A completed purchase reaches
 * onProductPurchased, which stores "vip" as true in the same preferences. The processor is
 * released in onDestroy.
 */
package com.hd.moviespro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.movies.ui.ProCloseClickListener;
import app.movies.ui.ProPurchaseClickListener;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.cooktail.hd.movies.R;

/**
 * Paywall: close finishes it, buy starts the purchase of the "vip_key" product.
 */
public class ProActivity extends AppCompatActivity {
    /**
     * Static and refreshed on each onCreate. It is empty before any instance is created, and also
     * when the preference is missing.
     */
    public static String vipKey = "";
    public BillingProcessor billingProcessor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        Context context = getApplicationContext();
        // This is the private, package-named file that BannerExpress and NativeExpressViewsNoAdmob
        // also read their placement ids from.
        final SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        vipKey = prefs.getString("vip_key", "");
        billingProcessor = new BillingProcessor(context, prefs.getString("mechant_id", ""), new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {

            }

            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Only a completed purchase makes the user "vip".
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("vip", true);
                // commit writes synchronously, so the flag is stored before the callback returns.
                editor.commit();
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }
        });
        billingProcessor.initialize();
        findViewById(R.id.btnClose).setOnClickListener(new ProCloseClickListener(this));
        findViewById(R.id.btnBuy).setOnClickListener(new ProPurchaseClickListener(this));
    }

    /**
     * The purchase flow answers here; the billing library reports the purchase from it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the processor does not claim the request, the result falls through to the default
        // handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The processor is released before the superclass tears the activity down.
        billingProcessor.release();
        super.onDestroy();
    }
}
