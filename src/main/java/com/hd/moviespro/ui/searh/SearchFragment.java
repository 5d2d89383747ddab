/*
 * Builds the search screen. Its search box passes submissions to SearchSubmitListener. Below it, a
 * movie row is added for each genre name stored as comma-separated text under "genre". Each row is
 * a MovieListView whose child views are looked up here before loadMovies fills it. A fixed list of
 * twenty genre links is then handed to LoadResultsRunnable on the UI thread.
 */
package com.hd.moviespro.ui.searh;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MovieLink;
import app.search.LoadResultsRunnable;
import app.search.SearchPlaceholderListener;
import app.search.SearchSubmitListener;
import app.ui.ads.MovieListView;
import app.ui.ads.SearchClickListener;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.cooktail.hd.movies.R;

import java.util.ArrayList;

public class SearchFragment extends Fragment {
    /**
     * Holds the genre rows added in onCreateView.
     */
    public LinearLayout genreContainer;
    public RecyclerView genresView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_search,
                viewGroup, false);

        final AutoCompleteSearchView search = (AutoCompleteSearchView)
                inflate .findViewById(R.id.svText);

        // The listener is given this fragment so it can work with the fragment's context and
        // views.
        search.setOnQueryTextListener(new SearchSubmitListener(this));

        genresView = inflate.findViewById(R.id.rcGenres);
        genreContainer = inflate.findViewById(R.id.layout_home);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getContext().getPackageName(), 0);
        String genres = sharedPreferences.getString("genre", "");
        // The list is comma-separated. When nothing is stored, no row is built.
        String[] genreNames = genres.isEmpty() ? new String[0] : genres.split(",");
        for (int i = 0; i < genreNames.length; i++) {
            MovieListView movieListView = new MovieListView(getContext());
            // With attachToRoot set to true, inflate returns the root itself, so headerView is the
            // MovieListView and the lookups below search inside it.
            movieListView.headerView = movieListView.inflater.inflate(R.layout.layout_movies_view, movieListView, true);
            movieListView.recyclerView = movieListView.headerView.findViewById(R.id.rcMovie);
            movieListView.titleView = movieListView.headerView.findViewById(R.id.tvTitle);
            movieListView.imageView = movieListView.headerView.findViewById(R.id.btnMore);
            movieListView.loadingIndicator = movieListView.headerView.findViewById(R.id.aviLoad);
            movieListView.recyclerView.setItemViewCacheSize(5000);
            genreContainer.addView(movieListView);
            FragmentActivity m = getActivity();
            // For example, a stored value of "Action,Comedy" gives the types "action" and "comedy"
            // and the titles "ACTION MOVIES" and "COMEDY MOVIES".
            String type = genreNames[i].toLowerCase();
            String title = genreNames[i].toUpperCase() ;
            SearchPlaceholderListener listener = new SearchPlaceholderListener(this);
            // If one row fails, the error is printed and the loop goes on. The row has already
            // been added to the container and stays there.
            try
            {
                movieListView.loadMovies(m, type, listener);
                movieListView.titleView.setText(title + " MOVIES");
                movieListView.imageView.setOnClickListener(new SearchClickListener(movieListView, type));
            } catch(Exception e){
                e.printStackTrace();
            }



        }
        ArrayList movieLinkList = new ArrayList();
        String[] genreArray = new String[]{"Action", "Animation", "Adventure", "Biography", "Comedy", "Crime", "Drama", "Family", "Fantasy", "History", "Horror", "Music", "Musical", "Mystery", "Romance", "Sci-fi", "Short", "Sport", "Thriller", "Western"};
        for (int i = 0; i < genreArray.length; i++) {
            MovieLink movieLink = new MovieLink();
            movieLink.name = genreArray[i];
            // The link key is the lowercased name, so "Sci-fi" becomes "sci-fi".
            movieLink.url = genreArray[i].toLowerCase();
            movieLinkList.add(movieLink);
        }
        // onCreateView already runs on the UI thread, so runOnUiThread runs the Runnable at once,
        // before the view is returned.
        getActivity().runOnUiThread(new LoadResultsRunnable(this,movieLinkList));

        return inflate;
    }
}
