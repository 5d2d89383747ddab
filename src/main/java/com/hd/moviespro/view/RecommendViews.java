package com.hd.moviespro.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import app.ui.ads.MovieListView;

import com.cooktail.hd.movies.R;

/**
 * A MovieListView row of the details screen; it binds layout_movies_view itself when the layout
 * inflates it.
 */
public class RecommendViews extends MovieListView {

    public RecommendViews(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // children just inflated.
        headerView = inflater.inflate(R.layout.layout_movies_view, this, true);
        recyclerView = headerView.findViewById(R.id.rcMovie);
        titleView = headerView.findViewById(R.id.tvTitle);
        imageView = headerView.findViewById(R.id.btnMore);
        loadingIndicator = headerView.findViewById(R.id.aviLoad);
    }

    public void load(Activity activity, String keyword, String title, RecommendCallback callback) {
        // The title is set before loading, so it shows while the list loads.
        titleView.setText(title);
        loadMovies(activity, keyword, callback);
    }

    /**
     * loadMovies only null-checks its callback, so these are not called.
     */
    public interface RecommendCallback extends LoadCallback {
        void onSuccess();

        void onFailure();
    }
}
