/*
 * Checks how the ad wrappers behave when ads fail. An interstitial show with nothing ready fails
 * at once, while a load fails later through the listener. The movie adapter's native slot clears
 * itself, and a banner keeps its loading view with an empty container.
 */
package app.network;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.adapter.AdMovieAdapter;
import app.model.MovieDetails;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.view.BannerExpress;
import com.hd.moviespro.view.NativeExpressViewsNoAdmob;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class AdsTest extends AppTest {
    @Test
    public void interstitialReportsFailures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the anonymous listener can count into it.
        int[] failed = {0};
        InterstitialAds.AdListener listener = new InterstitialAds.AdListener() {
            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        };
        // Nothing is loaded yet, so show reports the failure synchronously.
        new InterstitialAds().show(activity, listener);
        assertEquals(1, failed[0]);
        new InterstitialAds().load(activity, listener);
        // The load failure arrives later through the IronSource listener, so it is waited for
        // rather than asserted at once.
        waitFor("load failure", () -> failed[0] == 2);
    }

    @Test
    public void nativeSlotAndBannerFallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MovieDetails slot = new MovieDetails();
        // With id -1 the adapter binds a NativeExpressViewsNoAdmob, as the cast below expects.
        slot.id = "-1";
        ArrayList<MovieDetails> items = new ArrayList<>();
        items.add(slot);
        AdMovieAdapter adapter = new AdMovieAdapter(activity, items, R.layout.layout_item_movies);
        AdMovieAdapter.AdMovieViewHolder holder = (AdMovieAdapter.AdMovieViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        NativeExpressViewsNoAdmob ad = (NativeExpressViewsNoAdmob) holder.itemLayout.getChildAt(0);
        BannerExpress banner = new BannerExpress(activity);
        // An empty container shows that the ad error reached the slot's listener.
        waitFor("ad error to clear the slot", () -> ad.adContainer.getChildCount() == 0);
        assertEquals(View.VISIBLE, banner.loadingView.getVisibility());
        assertEquals(0, banner.adContainer.getChildCount());
    }
}
