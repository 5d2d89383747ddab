/*
 * On click, reads the stored "vip" flag and opens the activity's watch dialog; VIP and non-VIP
 * users both reach showWatchDialog.
 */
package app.movies.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.hd.moviespro.activity.DetailMoviesActivity;

public class PlayerOpenListener implements View.OnClickListener {
    public final DetailMoviesActivity activity;

    public PlayerOpenListener(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context mmCtx1 = activity.getApplicationContext();
        SharedPreferences sp = mmCtx1.getSharedPreferences(mmCtx1.getPackageName(), Context.MODE_PRIVATE);
        // A missing flag reads as false, which leads to the same call.
        Boolean isVIP = sp.getBoolean("vip", false);
        if (isVIP) {
            activity.showWatchDialog();
        } else {
            activity.showWatchDialog();
        }
    }
};
