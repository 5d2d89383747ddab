/*
 * Opens SearchActivity when the attached view is clicked, passing the stored movie id as the "id"
 * extra.
 */
package app.ui.ads;

import android.content.Intent;
import android.view.View;

import com.hd.moviespro.activity.SearchActivity;

public class SearchClickListener implements View.OnClickListener {
    public final MovieListView view;
    public final String movieId;

    public SearchClickListener(MovieListView view, String movieId) {
        this.view = view;
        this.movieId = movieId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.getContext(), SearchActivity.class);
        intent.putExtra("id", movieId);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the view's context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
