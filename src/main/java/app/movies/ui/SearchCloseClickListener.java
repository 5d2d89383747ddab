/*
 * Closes SearchActivity when its close control is tapped; nothing else is cleared or saved.
 */
package app.movies.ui;

import android.view.View;

import com.hd.moviespro.activity.SearchActivity;

public class SearchCloseClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public SearchCloseClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
