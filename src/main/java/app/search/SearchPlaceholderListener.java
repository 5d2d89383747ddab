/*
 * Empty MovieListView.LoadCallback; its constructor takes the search fragment but keeps no
 * reference to it.
 */
package app.search;

import app.ui.ads.MovieListView;
import com.hd.moviespro.ui.searh.SearchFragment;

public class SearchPlaceholderListener implements MovieListView.LoadCallback {
    public SearchPlaceholderListener(SearchFragment searchFragment) {
    }
}
