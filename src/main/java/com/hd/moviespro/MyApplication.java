/*
 * Runs once per process before any activity: it enables multidex, starts the Audience Network SDK
 * and syncs the purchase state into shared preferences. It reads the product key and merchant id
 * from the package-named preferences, which SplashActivity fills from remote config on an earlier
 * run. When an id is present it builds a BillingProcessor and writes the "vip" boolean that
 * MainActivity reads. When the id is empty or one character long, billing is skipped and "vip"
 * keeps its last saved value.
 */
package com.hd.moviespro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {
    /**
     * Stays null unless merchantId is longer than one character, so any reader must check for
     * null.
     */
    public static BillingProcessor billing;
    public static String vipKey = "";
    public static String merchantId = "";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are installed before
        // classes in them are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(getApplicationContext());


        AudienceNetworkAds.initialize(this);

        ///merchant
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        vipKey = prefs.getString("vip_key", "");

        Context context1 = getApplicationContext();
        SharedPreferences prefs1 = context1.getSharedPreferences(
                context1.getPackageName(), Context.MODE_PRIVATE);
        // The key is spelled "mechant_id" and must match the remote config key exactly, because
        // SplashActivity stores keys under the names they arrive with.
        merchantId = prefs1.getString("mechant_id", "");

        Context context3 = getApplicationContext();
        SharedPreferences prefs3 = context3.getSharedPreferences(
                context3.getPackageName(), Context.MODE_PRIVATE);
        merchantId = prefs3.getString("mechant_id", "");


        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
           // For example, an empty id on a first launch skips this block entirely, leaving billing
           // null and "vip" unset.
           if (merchantId.length()>1){
        billing = new BillingProcessor(getApplicationContext(), merchantId, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {

            }

            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }

        });
        billing.initialize();
        billing.loadOwnedPurchasesFromGoogle();


        // Whether true or false, the result overwrites the stored "vip" flag on every launch where
        // billing is set up.
        boolean isMyProduct = billing.isPurchased(vipKey);
        if (isMyProduct) {

            Context context2 = getApplicationContext();
            SharedPreferences prefs2 = context2.getSharedPreferences(
                    context2.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs2.edit();
            editor.putBoolean("vip", true);
            // commit writes synchronously, so the flag is saved before this method returns.
            editor.commit();
        } else {
            Context context2 = getApplicationContext();
            SharedPreferences prefs2 = context2.getSharedPreferences(
                    context2.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs2.edit();
            editor.putBoolean("vip", false);
            editor.commit();
        }
    }

    }


}
