package com.hd.moviespro.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.MainActivity;
import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.SearchActivity;
import com.hd.moviespro.view.BannerExpress;
import com.hd.moviespro.view.NativeExpressViewsNoAdmob;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import space.sye.z.library.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(shadows = HomeFragmentTest.Interstitials.class)
public class HomeFragmentTest extends AppTest {
    /** Counts the interstitial asks; like the stand-in, never has one ready. */
    @Implements(IronSource.class)
    public static class Interstitials {
        static int asked;

        @Implementation
        protected static boolean isInterstitialReady() {
            asked++;
            return false;
        }
    }

    private RefreshRecyclerView grid(int items) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshRecyclerView grid = main.findViewById(R.id.rcData);
        waitFor(items + " items", () -> grid.B.getAdapter().getItemCount() == items && grid.B.getChildCount() > 0);
        return grid;
    }

    private boolean asked(String page) {
        return server.requests.contains(server.base().substring(7) + "api/posts?type=movies&count=6&" + page);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void showsGridOpensDetailsAndSearch() {
        RefreshRecyclerView grid = grid(6);
        assertTrue(asked("page=1"));
        assertEquals(3, ((GridLayoutManager) grid.B.getLayoutManager()).getSpanCount());
        assertEquals("Steel Horizon", title(grid.B, 0));
        View adSlot = grid.B.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_item);
        assertTrue(((ViewGroup) adSlot).getChildAt(0) instanceof NativeExpressViewsNoAdmob);
        assertTrue(((ViewGroup) grid.getRootView().findViewById(R.id.bannerAd)).getChildAt(0) instanceof BannerExpress);
        nextStartedActivity();
        grid.B.findViewHolderForAdapterPosition(1).itemView.performClick();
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
        grid.B.scrollBy(0, 10000);
        assertEquals(0, Interstitials.asked);
        waitFor("page 2", () -> grid.B.getAdapter().getItemCount() == 9);
        grid.B.scrollBy(0, -10000);
        grid.B.scrollBy(0, 10000);
        waitFor("page 3", () -> asked("page=3"));
        assertEquals(1, Interstitials.asked);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(grid, "mListener").onRefresh();
        waitFor("page 0", () -> grid.B.getAdapter().getItemCount() == 15);
        assertTrue(asked("page=0"));
    }

    @Test
    public void decryptsWholeAnswers() {
        setting("encode", "1");
        assertEquals("Steel Horizon", title(grid(6).B, 0));
    }
}
