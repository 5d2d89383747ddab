/*
 * Acts as the entry screen that gathers configuration before the main UI. It stores the device's
 * ANDROID_ID, fetches Firebase Remote Config, and copies every remote key and value into the
 * package-named shared preferences that the other classes read. After a successful fetch it waits
 * one second, may replace the "domain" setting, initializes IronSource with the key from those
 * preferences, then starts MainActivity and finishes itself. A failed fetch only finishes this
 * activity, so the main screen is never opened. The copy into preferences completes before the
 * delayed block reads "ironsrc_key", "outlevel", "version" and "domain2".
 */
package com.hd.moviespro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cooktail.hd.movies.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.model.AppConfig;
import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds the device's ANDROID_ID from secure settings, which is also saved under "id_user".
     */
    public String androidId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Firebase app is initialized before FirebaseRemoteConfig.getInstance below, which
        // needs it.
        FirebaseApp.initializeApp(getApplicationContext());
        androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id_user", androidId);
        editor.commit();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        AppConfig.getInstance().remoteConfig = remoteConfig;
        // The cache age is in seconds: 1 lets a fetch result up to one second old be reused, and
        // developer mode sets 0 to force a network fetch.
        long cacheExpiration = 1;
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
         remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
             // Collects each fetched key and value pair as it is copied.
             Map<String, String> ups = new HashMap<String, String>();
             @Override
             public void onComplete(@NonNull Task<Void> task) {
                 if (task.isSuccessful()) {
                     // Activation makes the fetched values the ones returned by getAll and
                     // getString; without it the loop would read the previously active values.
                     AppConfig.getInstance().remoteConfig.activateFetched();
                     // Each value is stored as a string under its remote key name with one commit
                     // per key, so a remote key such as "update", "link" or "vip" replaces the
                     // local setting of the same name.
                     for (String key : AppConfig.getInstance().remoteConfig.getAll().keySet()) {
                         String value = AppConfig.getInstance().remoteConfig.getString(key);
                         ups.put(key, value);
                         Context context1 = getApplicationContext();
                         SharedPreferences prefs1 = context1.getSharedPreferences(
                                 context1.getPackageName(), Context.MODE_PRIVATE);
                         SharedPreferences.Editor editor1 = prefs1.edit();
                         editor1.putString( key, value);
                         editor1.commit();
                     }

                     // Delay in milliseconds before the main screen opens.
                     int maxLimit = 1000;  // value in milliseconds to be set as the DELAY
                     // The task listener runs on the main thread, so this Handler posts to the
                     // main looper and the block runs on the UI thread.
                     new Handler().postDelayed(new Runnable() {
                         @Override
                         public void run() {


                             IronSource.AD_UNIT[] AD_UNITS = new IronSource.AD_UNIT[]{IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER};
                             Context context = getApplicationContext();
                             SharedPreferences prefs = context.getSharedPreferences(
                                     context.getPackageName(), Context.MODE_PRIVATE);
                             String appKey = prefs.getString("ironsrc_key", "");
                             Context context2 = getApplicationContext();
                             SharedPreferences prefs2 = context2.getSharedPreferences(
                                     context2.getPackageName(), Context.MODE_PRIVATE);
                             // Like "update" in MainActivity, only the exact string "1" enables
                             // the domain swap below.
                             String outlevel = prefs2.getString("outlevel", "0");

                             if (outlevel.equals("1")) {
                                 try {
                                     String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                     Context context3 = getApplicationContext();
                                     SharedPreferences prefs3 = context3.getSharedPreferences(
                                             context3.getPackageName(), Context.MODE_PRIVATE);
                                     // For example, a remote "version" of "3.0" against an
                                     // installed "2.5" copies "domain2" into "domain"; a missing
                                     // "version" compares equal, so "domain" is left alone, and a
                                     // missing "domain2" sets "domain" to an empty string.
                                     String raw = prefs3.getString("version", versionName);
                                     if (!raw.equals(versionName)) {
                                         Context context4 = getApplicationContext();
                                         SharedPreferences prefs4 = context4.getSharedPreferences(
                                                 context4.getPackageName(), Context.MODE_PRIVATE);
                                         Context context5 = getApplicationContext();
                                         SharedPreferences prefs5 = context5.getSharedPreferences(
                                                 context5.getPackageName(), Context.MODE_PRIVATE);
                                         String domain = prefs5.getString("domain2", "");
                                         SharedPreferences.Editor editor4 = prefs4.edit();
                                         editor4.putString("domain", domain);
                                         editor4.commit();

                                     }
                                 } catch (PackageManager.NameNotFoundException e) {
                                     e.printStackTrace();
                                 }
                             }
                             // appKey is an empty string when the remote key was absent; init is
                             // called anyway and requests all four ad units.
                             IronSource.init(SplashActivity.this, appKey, AD_UNITS);

                             Intent newActivity;
                             newActivity = new Intent(getApplicationContext(), MainActivity.class);
                             startActivity(newActivity);
                             // Finishing here keeps the back button in MainActivity from returning
                             // to the splash screen.
                             SplashActivity.this.finish();
                         }
                     }, maxLimit);
                 } else {
                     // On a failed fetch nothing else is started: IronSource stays uninitialized
                     // and the app closes without showing the main screen.
                     SplashActivity.this.finish();
                 }
             }
         });
    }
}
