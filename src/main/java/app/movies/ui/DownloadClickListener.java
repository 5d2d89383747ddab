/*
 * Sends a click either to the upgrade screen or to the activity's download stream, depending on a
 * "vip" flag kept in the app's private preferences file, which is named after the package.
 */
package app.movies.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.ProActivity;

public class DownloadClickListener implements View.OnClickListener {

    public final DetailMoviesActivity activity;

    public DownloadClickListener(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context maCtx2 = activity.getApplicationContext();
        SharedPreferences sp4 = maCtx2.getSharedPreferences(maCtx2.getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as false, so a user with no stored flag is sent to ProActivity.
        Boolean isVIP = sp4.getBoolean("vip", false);
        if(!isVIP){
            Intent i = new Intent(activity.getApplicationContext(), ProActivity.class);
            activity.startActivity(i);
        }else{
            // The "download" action tells the activity which stream flow to open for a VIP user.
            DetailMoviesActivity.openStream(activity, "download");
        }
    }
}
