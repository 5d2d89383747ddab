package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.hd.moviespro.activity.DetailMoviesActivity;

public class ClickDismissListener implements View.OnClickListener {
    public final DetailActions.Host holder;
    public final Dialog dialog;

    /**
     * The DetailActions argument is not stored.
     */
    public ClickDismissListener(DetailActions detailActions, DetailActions.Host host, Dialog dialog) {
        this.holder = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((DetailMoviesActivity.DialogHost) holder).getClass();
        // Closes the dialog without any other action.
        dialog.dismiss();
    }
}
