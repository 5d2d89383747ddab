package app.network;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdMovieAdapter;
import app.model.MovieDetails;
import app.model.MovieLink;
import app.movies.ui.PlaybackActionListener;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.SelectPlayerActivity;
import com.hd.moviespro.view.BannerExpress;
import com.hd.moviespro.view.NativeExpressViewsNoAdmob;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class AdsTest extends AppTest {
    @Test
    public void interstitialReportsFailures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] failed = {0};
        InterstitialAds.AdListener listener = new InterstitialAds.AdListener() {
            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        };
        new InterstitialAds().show(activity, listener);
        assertEquals(1, failed[0]);
        new InterstitialAds().load(activity, listener);
        waitFor("load failure", () -> failed[0] == 2);
    }

    @Test
    public void nativeSlotBannerAndRewardedFallBack() {
        DetailMoviesActivity detail = Robolectric.buildActivity(DetailMoviesActivity.class,
                new Intent(app, DetailMoviesActivity.class).putExtra("id", "101").putExtra("type", "movies")).setup().get();
        MovieDetails slot = new MovieDetails();
        slot.title = "-1";
        ArrayList<MovieDetails> items = new ArrayList<>();
        items.add(slot);
        AdMovieAdapter adapter = new AdMovieAdapter(detail, items, R.layout.layout_item_movies);
        AdMovieAdapter.AdMovieViewHolder holder = (AdMovieAdapter.AdMovieViewHolder) adapter.onCreateViewHolder(new FrameLayout(detail), 0);
        adapter.onBindViewHolder(holder, 0);
        NativeExpressViewsNoAdmob ad = (NativeExpressViewsNoAdmob) holder.itemLayout.getChildAt(0);
        BannerExpress banner = new BannerExpress(detail);
        waitFor("ad error to clear the slot", () -> ad.adContainer.getChildCount() == 0);
        assertEquals(View.VISIBLE, banner.loadingView.getVisibility());
        assertEquals(0, banner.adContainer.getChildCount());

        MovieLink link = new MovieLink();
        link.url = "https://embed.example/e?id=7";
        new PlaybackActionListener(detail).onStreamSelected(link);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        Intent[] next = {null};
        waitFor("rewarded fallback", () -> (next[0] = nextStartedActivity()) != null);
        assertEquals(SelectPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(link.url, next[0].getStringExtra("link"));
    }
}
