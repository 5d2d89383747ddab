/*
 * Runs MainActivity's home grid against the test server. It checks the first page in three columns
 * with a native ad slot and a banner, and that clicks and search submits start
 * DetailMoviesActivity and SearchActivity. Further pages load on reaching the end, with an
 * interstitial check only from page 3, and a refresh restarts at page 0. Another test drives
 * AdMovieAdapter alone to catch ad rows reused for movies.
 */
package com.hd.moviespro.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.AdMovieAdapter;
import app.model.MovieDetails;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.MainActivity;
import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.SearchActivity;
import com.hd.moviespro.view.BannerExpress;
import com.hd.moviespro.view.NativeExpressViewsNoAdmob;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import refresh.view.recycler.library.manager.RefreshAdapterManager;
import space.sye.z.library.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Installs the Interstitials shadow for every test here, so the app's
 * IronSource.isInterstitialReady calls land in the counter.
 */
@Config(shadows = HomeFragmentTest.Interstitials.class)
public class HomeFragmentTest extends AppTest {
    /** Counts the interstitial asks; like the stand-in, never has one ready. */
    @Implements(IronSource.class)
    public static class Interstitials {
        /**
         * Static, so it carries across tests; the paging test zeroes it after setup before
         * counting.
         */
        static int asked;

        @Implementation
        protected static boolean isInterstitialReady() {
            asked++;
            return false;
        }
    }

    /**
     * Builds and sets up MainActivity, then waits for exactly items adapter entries and at least
     * one laid-out row, so view holders exist for later lookups.
     */
    private RefreshRecyclerView grid(int items) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshRecyclerView grid = main.findViewById(R.id.rcData);
        waitFor(items + " items", () -> grid.real().getAdapter().getItemCount() == items && grid.real().getChildCount() > 0);
        return grid;
    }

    private boolean asked(String page) {
        return server.requests.contains(server.base().substring(7) + "api/posts?type=movies&count=6&" + page);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out row, so callers
     * pass only positions on screen or this throws a NullPointerException.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void showsGridOpensDetailsAndSearch() {
        RefreshRecyclerView grid = grid(6);
        assertTrue(asked("page=1"));
        assertEquals(3, ((GridLayoutManager) grid.real().getLayoutManager()).getSpanCount());
        assertEquals("Steel Horizon", title(grid.real(), 0));
        View adSlot = grid.real().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_item);
        assertTrue(((ViewGroup) adSlot).getChildAt(0) instanceof NativeExpressViewsNoAdmob);
        assertTrue(((ViewGroup) grid.getRootView().findViewById(R.id.bannerAd)).getChildAt(0) instanceof BannerExpress);
        // Taken once before the click so the intent read afterwards is the one the click started.
        nextStartedActivity();
        grid.real().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = nextStartedActivity();
        assertEquals(DetailMoviesActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("id"));
        assertEquals("The Last Orchard", details.getStringExtra("title"));
        assertEquals("[https://player.mediahost.example/embed?id=v102a&sub=English|Spanish]", details.getStringArrayListExtra("server").toString());
        ((AutoCompleteSearchView) grid.getRootView().findViewById(R.id.svText)).setQuery("orchard", true);
        Intent search = nextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("orchard", search.getStringExtra("id"));
    }

    @Test
    public void loadsNextPagesWithInterstitialAndRefreshesPageZero() {
        RefreshRecyclerView grid = grid(6);
        Interstitials.asked = 0;
        // Reaching the end asks for page 2; asked stays 0, so no interstitial check happens for
        // this load.
        grid.real().scrollBy(0, 10000);
        assertEquals(0, Interstitials.asked);
        waitFor("page 2", () -> grid.real().getAdapter().getItemCount() == 9);
        // Scrolling back up first is needed because the RefreshRecyclerView fires load-more only
        // on arriving at the end, not while it stays there.
        grid.real().scrollBy(0, -10000);
        grid.real().scrollBy(0, 10000);
        waitFor("page 3", () -> asked("page=3"));
        assertEquals(1, Interstitials.asked);
        RefreshAdapterManager before = grid.manager;
        // Reads SwipeRefreshLayout's private listener by reflection and calls it as a pull-down
        // would; the refresh attaches a new manager, which the wait below detects by identity.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(grid, "mListener").onRefresh();
        waitFor("page 0", () -> grid.manager != before);
        assertTrue(asked("page=0"));
        // the refresh replaced the list and the next scroll asks page 2 again
        assertEquals(6, grid.real().getAdapter().getItemCount());
        server.requests.clear();
        grid.real().scrollBy(0, -10000);
        grid.real().scrollBy(0, 10000);
        waitFor("page 2 again", () -> grid.real().getAdapter().getItemCount() == 9);
        assertTrue(asked("page=2"));
    }

    @Test
    public void adSlotRowsAreNotReusedForMovies() {
        ArrayList<MovieDetails> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            MovieDetails movie = new MovieDetails();
            // Positions 0, 5, 10 and so on get id "-1"; the loop below skips them and expects
            // every other visible row to show its own title.
            movie.id = i % 5 == 0 ? "-1" : String.valueOf(i);
            movie.title = "Movie " + i;
            items.add(movie);
        }
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // With no view cache, rows scrolled off go straight to the recycled pool and are rebound,
        // which is what could put an ad row's view under a movie.
        list.setItemViewCacheSize(0);
        list.setAdapter(new AdMovieAdapter(app, items, R.layout.layout_item_movies));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
        for (int step = 0; step < 20; step++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                int position = list.getChildAdapterPosition(list.getChildAt(c));
                if (position % 5 != 0) {
                    assertEquals("Movie " + position, title(list, position));
                }
            }
            list.scrollBy(0, 300);
        }
    }

    @Test
    public void decryptsWholeAnswers() {
        setting("encode", "1");
        assertEquals("Steel Horizon", title(grid(6).real(), 0));
    }
}
