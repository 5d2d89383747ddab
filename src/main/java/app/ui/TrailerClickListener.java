package app.ui;

import android.view.View;

import com.hd.moviespro.activity.DetailMoviesActivity;

public class TrailerClickListener implements View.OnClickListener {
    private final DetailMoviesActivity activity;

    public TrailerClickListener(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The trailer id is the quality without its square brackets, as DetailClickListener reads
        // it. movieInfo is null until the details have loaded.
        activity.openTrailer(activity.movieInfo.quality.replaceAll("\\[", "").replaceAll("]", ""));
    }
}
