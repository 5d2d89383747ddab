/*
 * Opens the search tab and checks its three genre rows, the first titled ACTION MOVIES and
 * starting with Steel Horizon, and the list of 20 genres; clicking a row's image or a genre starts
 * SearchActivity with that genre in lower case as its id.
 */
package com.hd.moviespro.ui.searh;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ads.MovieListView;

import com.cooktail.hd.movies.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.MainActivity;
import com.hd.moviespro.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchFragmentTest extends AppTest {
    /**
     * Throws a NullPointerException if the position has no laid-out row, since
     * findViewHolderForAdapterPosition then gives null.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void showsGenreRowsAndStripOpeningSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_search);
        // layout_home is null until the tab's view exists, so it is checked first; the wait ends
        // when the third row (index 2) shows three movies.
        waitFor("genre rows", () -> main.findViewById(R.id.layout_home) != null
                && ((MovieListView) ((ViewGroup) main.findViewById(R.id.layout_home)).getChildAt(2)).recyclerView.getChildCount() == 3);
        ViewGroup rows = main.findViewById(R.id.layout_home);
        assertEquals(3, rows.getChildCount());
        MovieListView action = (MovieListView) rows.getChildAt(0);
        assertEquals("ACTION MOVIES", action.titleView.getText().toString());
        assertEquals("Steel Horizon", text(action.recyclerView, 0));
        assertTrue(server.requests.contains(server.base().substring(7) + "api/posts?count=20&cat=drama&count=20"));
        // Taken once so assertSearch reads the intent the image click started.
        nextStartedActivity();
        action.imageView.performClick();
        assertSearch("action");
        RecyclerView genres = main.findViewById(R.id.rcGenres);
        assertEquals(20, genres.getAdapter().getItemCount());
        assertEquals("Comedy", text(genres, 4));
        genres.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertSearch("comedy");
    }

    private void assertSearch(String id) {
        Intent intent = nextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }
}
