/*
 * Click handler for a rating prompt: it opens this app's Play Store page, hides the dialog and
 * records in shared preferences that the store was opened.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;


public class RateClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;

    public RateClickListener(DialogPlaceholder placeholder, Activity act, Dialog d) {
        this.activity = act;
        this.dialog = d;
    }

    @Override
    public void onClick(final View view) {
        // The link is built from the running package name, so it follows whatever application id
        // the build uses.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(storeUrl));
        activity.startActivity(intent);
        dialog.hide();
        // The preferences file is named after the package, and mode 0 is MODE_PRIVATE. commit
        // writes synchronously, so the "rate" flag is stored before onClick returns.
        SharedPreferences settings = activity.getSharedPreferences(activity.getPackageName(), 0);
        Boolean rated = Boolean.TRUE;
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("rate", rated);
        edit.commit();
    }
}
