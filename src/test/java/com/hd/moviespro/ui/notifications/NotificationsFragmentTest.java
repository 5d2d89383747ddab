/*
 * Seeds one favorite on the test server and opens the wishlist tab. It checks that the tab lists
 * the movie and asks for page 2 at the end of the list. A refresh from page 0 must replace the
 * list, and a click must open DetailMoviesActivity with the saved id and quality.
 */
package com.hd.moviespro.ui.notifications;

import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cooktail.hd.movies.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.MainActivity;
import com.hd.moviespro.activity.DetailMoviesActivity;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import refresh.view.recycler.library.manager.RefreshAdapterManager;
import space.sye.z.library.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;

public class NotificationsFragmentTest extends AppTest {
    /**
     * A page request carries the device id saved as id_user and a limit of 48.
     */
    private boolean asked(String page) {
        return server.requests.contains(server.base().substring(7) + "api/get_myfav?device=wish-device&limit=48&page=" + page);
    }

    @Test
    public void listsSavedMoviesLoadsMoreRefreshesAndOpensDetails() throws Exception {
        // Written with commit before the activity is built, so the id is stored before any screen
        // is created.
        prefs.edit().putString("id_user", "wish-device").commit();
        // Saved the way the favourite toggle adds one: device, then the movie's fields.
        new URL(server.base() + "favorite?device=wish-device&postid=102&title=The Last Orchard&type=movies&banner=b&poster=p&quality=FHD").openStream().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_wishlist);
        waitFor("wishlist", () -> asked("1") && ((RefreshRecyclerView) main.findViewById(R.id.rcData)).real().getChildCount() == 1);
        RefreshRecyclerView list = main.findViewById(R.id.rcData);
        assertEquals("The Last Orchard", ((TextView) list.real().getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // One row cannot fill the list, so it is already at its end and page 2 is asked with no
        // scrolling.
        waitFor("load-more at the end", () -> asked("2"));
        RefreshAdapterManager before = list.manager;
        // Calls SwipeRefreshLayout's private listener as a pull-down would; the wait below watches
        // for the new manager the reload attaches.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list, "mListener").onRefresh();
        waitFor("refresh", () -> asked("0") && list.manager != before);
        // the refreshed page replaced the list
        assertEquals(1, list.real().getAdapter().getItemCount());
        // Taken once so the intent read after the click is the click's own.
        nextStartedActivity();
        list.real().getChildAt(0).performClick();
        Intent details = nextStartedActivity();
        assertEquals(DetailMoviesActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("id"));
        assertEquals("FHD", details.getStringExtra("quality"));
    }
}
