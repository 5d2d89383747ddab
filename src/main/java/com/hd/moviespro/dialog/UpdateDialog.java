/*
 * Builds and shows a two-button alert in one chain. "Later" has no listener, so it only dismisses
 * the dialog.
 */
package com.hd.moviespro.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateDialog {

    /**
     * Offers the new version; "Update" opens link in the browser.
     */
    public void show(final Activity activity, final String link) {
        new AlertDialog.Builder(activity)
                .setTitle("Update")
                .setMessage("A new version is available. Please update the app.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW with the parsed link lets the system choose the app that
                        // opens it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
