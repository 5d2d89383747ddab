/*
 * Sets up the main screen: it sends users whose stored "vip" flag is false to the upgrade screen,
 * loads an interstitial ad, offers an update dialog when remote settings ask for it, and connects
 * the bottom navigation bar to the navigation host. All settings are read from the app's private
 * shared preferences named after the package. SplashActivity copies remote config into those
 * preferences, and MyApplication writes the "vip" flag there.
 */
package com.hd.moviespro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.cooktail.hd.movies.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hd.moviespro.activity.ProActivity;
import app.network.InterstitialAds;
import com.hd.moviespro.dialog.UpdateDialog;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // A missing "vip" key reads as false, so a launch with no recorded purchase opens
        // ProActivity on top of this screen, while this activity still finishes the setup below.
        Boolean vip = prefs.getBoolean("vip",false);
        if (!vip) {
            Intent newActivity = new Intent(getApplicationContext(), ProActivity.class);
            startActivity(newActivity);
        }
        InterstitialAds inter = new InterstitialAds();
        // Every callback is empty, so the load result is ignored here; this method only loads the
        // ad and never shows it.
        inter.load(MainActivity.this, new InterstitialAds.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed() {

            }
        });


        try {
            String update = "0";
            Context context1 = getApplicationContext();
            SharedPreferences prefs1 = context1.getSharedPreferences(
                    context1.getPackageName(), Context.MODE_PRIVATE);
            // Only the exact string "1" turns the update check on; any other value, or a missing
            // key (default "0"), skips it.
            update = prefs1.getString("update", "0");

            if (update.equals("1")) {
                String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                Context context2 = getApplicationContext();
                SharedPreferences prefs2 = context2.getSharedPreferences(
                        context2.getPackageName(), Context.MODE_PRIVATE);
                // The default is the installed versionName, so a missing "version" key compares
                // equal and no dialog appears; for example, a stored "2.1" against an installed
                // "2.0" shows the dialog.
                String raw = prefs2.getString("version", versionName);
                Context context3 = getApplicationContext();
                SharedPreferences prefs3 = context3.getSharedPreferences(
                        context3.getPackageName(), Context.MODE_PRIVATE);
                // An absent "link" gives an empty string, which is passed to the dialog as is.
                String link = prefs3.getString("link", "");
                try {
                    if (!raw.equals(versionName)) {
                        // onCreate already runs on the UI thread, so this block runs at once; any
                        // exception from showing the dialog is swallowed so it cannot stop
                        // onCreate.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UpdateDialog dialog = new UpdateDialog();
                                    dialog.show(MainActivity.this, link);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            // getPackageInfo can throw NameNotFoundException; catching it here lets the navigation
            // setup below still run.
            e.printStackTrace();
        }
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_tvshow, R.id.navigation_search,
                R.id.navigation_wishlist, R.id.navigation_setting).build();
        // nav_host_fragment must exist in activity_main, which setContentView loaded above, or
        // findNavController throws.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);
    }

}
