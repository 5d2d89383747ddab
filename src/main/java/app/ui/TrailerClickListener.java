package app.ui;

import android.view.View;
import android.widget.Toast;

import com.hd.moviespro.activity.DetailMoviesActivity;

public class TrailerClickListener implements View.OnClickListener {
    private final DetailMoviesActivity activity;

    public TrailerClickListener(DetailMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The trailer id is the quality without its square brackets, as DetailClickListener reads
        // it. Until the details have loaded there is none, as with share.
        if (activity.movieInfo == null) {
            Toast.makeText(activity, "Please waiting...", Toast.LENGTH_SHORT).show();
            return;
        }
        // replaceAll takes regular expressions: "\\[" escapes the bracket, and a lone "]" needs no
        // escape. For example, "[abc]" gives "abc".
        activity.openTrailer(activity.movieInfo.quality.replaceAll("\\[", "").replaceAll("]", ""));
    }
}
