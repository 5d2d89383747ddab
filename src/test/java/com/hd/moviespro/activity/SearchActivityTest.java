/*
 * Checks the search screen when it is opened from a typed query, from a category and from the
 * TV-shows list. The heading is the query or id in upper case and the first row's title is
 * checked. Each request carries count 50 and a page number after the base query. A pull-to-refresh
 * replaces the results.
 */
package com.hd.moviespro.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import refresh.view.recycler.library.manager.RefreshAdapterManager;

import static org.junit.Assert.assertEquals;

public class SearchActivityTest extends AppTest {
    /**
     * Waits until recyclerView.real() has the expected number of child rows, which shows the
     * answer was bound.
     */
    private SearchActivity results(Intent intent, int items) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitFor(items + " results", () -> search.recyclerView.real().getChildCount() == items);
        return search;
    }

    private void waitForRequest(String target) {
        // The base's first seven characters, its scheme prefix, are dropped because requests are
        // recorded without it.
        waitFor(target, () -> server.requests.contains(server.base().substring(7) + target));
    }

    private static String title(SearchActivity search, int child) {
        return ((TextView) search.recyclerView.real().getChildAt(child).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void showsQueryResultsUnderUpperCaseTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the activity started during setup, so the next one is the search opened by the
        // query.
        nextStartedActivity();
        ((AutoCompleteSearchView) main.findViewById(R.id.svText)).setQuery("orchard", true);
        SearchActivity search = results(nextStartedActivity(), 1);
        assertEquals("ORCHARD", search.titleView.getText().toString());
        assertEquals("The Last Orchard", title(search, 0));
        // count appears twice: count=20 belongs to the base query, then count=50 and the page are
        // appended.
        waitForRequest("api/posts?count=20&s=orchard&count=50&page=1");
    }

    @Test
    public void asksCategoryAndTvShowPagesOfFifty() {
        SearchActivity category = results(new Intent(app, SearchActivity.class).putExtra("id", "drama"), 3);
        assertEquals("The Last Orchard", title(category, 0));
        waitForRequest("api/posts?count=20&cat=drama&count=50&page=1");
        // A category search also asks for page 2 with no scrolling.
        waitForRequest("api/posts?count=20&cat=drama&count=50&page=2");
        RefreshAdapterManager before = category.recyclerView.manager;
        // The swipe listener is invoked by reflection, and a new manager object on the view shows
        // the refresh ran.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(category.recyclerView, "mListener").onRefresh();
        waitFor("refresh", () -> category.recyclerView.manager != before);
        // the refreshed page replaced the results
        assertEquals(3, category.adapter.getItemCount());
        // With type tvshows the request starts from the TV-shows list query, whose empty page=
        // stays in front of the appended paging.
        SearchActivity shows = results(new Intent(app, SearchActivity.class).putExtra("id", "tv shows").putExtra("type", "tvshows"), 2);
        assertEquals("TV SHOWS", shows.titleView.getText().toString());
        assertEquals("Harbor Lights", title(shows, 0));
        waitForRequest("api/posts?type=tvshows&count=6&page=&count=50&page=1");
    }
}
