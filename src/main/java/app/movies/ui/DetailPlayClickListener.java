/*
 * Handles a tap on the cast icon of the detail screen. It requires a companion app, whose package
 * name is the first comma-separated field of the stored "notice" preference, to be installed, and
 * then sends non-VIP users to ProActivity or opens the "cast" stream page.
 */
package app.movies.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import app.dialog.StoreLinkDialog;

import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.ProActivity;

public class DetailPlayClickListener implements View.OnClickListener {
    private final DetailMoviesActivity activity;

    public DetailPlayClickListener(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
        String notice = prefs.getString("notice","");
        // With no stored notice, "".split(",") yields one empty string, so title is "" and the
        // install check runs against an empty package name.
        String[] noiceData = notice.split(",");
        String title = noiceData[0];
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        if (DetailMoviesActivity.isPackageInstalled(activity,title, pm)) {
            SharedPreferences emtVip1 = activity.getApplicationContext().getSharedPreferences(activity.getApplicationContext().getPackageName(), 0);
            boolean vip = emtVip1.getBoolean("vip",false);

            if(!vip){
                //Open pro activity
                Intent intent = new Intent(activity.getApplicationContext(),ProActivity.class);
                activity.startActivity(intent);
            }else{
                activity.openStreamPage("cast");
            }


        } else {
            new StoreLinkDialog().show(activity, title);
        }
    }
}
