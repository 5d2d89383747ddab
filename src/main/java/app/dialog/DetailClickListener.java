/*
 * Click handler that strips square brackets from the current movie's quality text, opens the
 * trailer with that text and then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.hd.moviespro.activity.DetailMoviesActivity;

public class DetailClickListener implements View.OnClickListener {

    public final DetailActions.Host holder;
    public final Dialog dialog;

    public DetailClickListener(DetailActions detailActions, DetailActions.Host host, Dialog dialog) {
        this.holder = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The stored host must be a DetailMoviesActivity.DialogHost, or this cast throws
        // ClassCastException.
        DetailMoviesActivity.DialogHost host = (DetailMoviesActivity.DialogHost) holder;
        // Every [ and ] is removed, so "[HD]" becomes "HD"; a null quality throws
        // NullPointerException here.
        String quality = host.activity.movieInfo.quality.replaceAll("\\[", "").replaceAll("]", "");
        DetailMoviesActivity activity = host.activity;
        activity.openTrailer(quality);
        dialog.dismiss();
    }
}
