/*
 * Closes ProActivity when its close control is tapped, with no other state change.
 */
package app.movies.ui;

import android.view.View;

import com.hd.moviespro.activity.ProActivity;

public class ProCloseClickListener implements View.OnClickListener {

    private final ProActivity activity;

    public ProCloseClickListener(ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
