/*
 * Opens the TV show tab and checks the first page of shows, then, with the request narrowed to one
 * show a page, that a refresh leaves a single show in the grid.
 */
package com.hd.moviespro.ui.tvshow;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cooktail.hd.movies.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import refresh.view.recycler.library.manager.RefreshAdapterManager;

import space.sye.z.library.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;

public class TvShowFragmentTest extends AppTest {
    @Test
    public void showsTvShowGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_tvshow);
        // Waits for the six-a-page request for page 1 and for two rows on screen.
        waitFor("tv shows", () -> server.requests.contains(server.base().substring(7) + "api/posts?type=tvshows&count=6&page=1")
                && ((RefreshRecyclerView) main.findViewById(R.id.rcData)).real().getChildCount() == 2);
        RecyclerView grid = ((RefreshRecyclerView) main.findViewById(R.id.rcData)).real();
        assertEquals("Harbor Lights", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void refreshReplacesTheGrid() {
        // The value ends in page=, and the request awaited below shows the page number appended to
        // it; count=1 means one show a page.
        setting("get_tvshow", "api/posts?type=tvshows&count=1&page=");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_tvshow);
        // one show a page: the first page, then the second at the end of the grid
        waitFor("two pages", () -> server.requests.contains(server.base().substring(7) + "api/posts?type=tvshows&count=1&page=2")
                && ((RefreshRecyclerView) main.findViewById(R.id.rcData)).real().getChildCount() == 2);
        RefreshRecyclerView grid = main.findViewById(R.id.rcData);
        RefreshAdapterManager before = grid.manager;
        // Calls SwipeRefreshLayout's private listener as a pull-down would; the manager changing
        // shows the reload attached its result.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(grid, "mListener").onRefresh();
        waitFor("refresh", () -> grid.manager != before);
        // Only the refreshed page's one show remains, so the refresh replaced the two rows instead
        // of adding to them.
        assertEquals(1, grid.real().getAdapter().getItemCount());
    }
}
