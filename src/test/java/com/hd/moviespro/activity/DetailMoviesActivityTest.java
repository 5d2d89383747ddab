/*
 * Opens the details of post 101 and checks the screen through one flow. While the server is held,
 * Trailer cannot play yet. Once the details and the favourite check answer, it checks the texts,
 * the bookmark state, the pictures and the three recommendation rows, and the requests sent. Share
 * then reports success, Trailer opens the trailer once loaded, and Back finishes.
 */
package com.hd.moviespro.activity;

import android.content.Intent;
import android.net.Uri;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailMoviesActivityTest extends AppTest {
    @Test
    public void showsDetailsRowsAndFavouriteStateThenSharesPlaysTrailerAndGoesBack() {
        // The extras MovieClickListener sends that the screen reads: the post id and its type.
        Intent intent = new Intent(app, DetailMoviesActivity.class).putExtra("id", "101").putExtra("type", "movies");
        DetailMoviesActivity a;
        // The server answers nothing while its lock is held: Trailer is tapped before the details arrive.
        synchronized (server) {
            a = Robolectric.buildActivity(DetailMoviesActivity.class, intent).setup().get();
            a.watchTrailerButton.performClick();
        }
        // Before the details arrive the button only shows a toast and starts nothing.
        assertEquals("Please waiting...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
        // A title and a click listener on the favourite image together show that both the details
        // answer and the favourite check were handled.
        waitFor("details and favourite state", () -> a.titleText.getText().length() > 0 && a.favoriteImage.hasOnClickListeners());
        assertEquals("Steel Horizon", a.titleText.getText().toString());
        assertEquals("A test pilot's last flight turns into a race across the sky.", a.descriptionText.getText().toString());
        assertEquals("HD", a.qualityText.getText().toString());
        // This post shows the outlined bookmark drawable.
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, shadowOf(a.favoriteImage.getDrawable()).getCreatedFromResId());
        // Glide may have the pictures cached from an earlier screen: what counts is that they show.
        waitFor("poster, banner and three rows", () -> a.iconImage.getDrawable() != null
                && a.bannerImage.getDrawable() != null && a.recommendViews.recyclerView.getAdapter() != null
                && a.countryRecommendViews.recyclerView.getAdapter() != null && a.rateRecommendViews.recyclerView.getAdapter() != null);
        // The requests are matched as one string, so each path must carry post 101 followed by
        // more parameters.
        assertTrue(server.requests.toString().contains("//api/get_post?id=101&"));
        assertTrue(server.requests.toString().contains("/api/check_fav?postid=101&"));
        // The three row titles are joined with | so that a single assertion checks them in order.
        assertEquals("Suggest for you|Most views|2021 movies", a.recommendViews.titleView.getText() + "|"
                + a.countryRecommendViews.titleView.getText() + "|" + a.rateRecommendViews.titleView.getText());
        // The suggestion query asks for 20 posts under cat=Steel, the first word of the title.
        assertTrue(server.requests.toString().contains("cat=Steel&count=20"));

        a.shareButton.performClick();
        waitFor("share toast", () -> "Share movies to communicate success".equals(ShadowToast.getTextOfLatestToast()));
        // The share request carries the shown description encoded by Uri.encode as one query
        // parameter.
        assertTrue(server.requests.toString().contains("&description=" + Uri.encode(a.descriptionText.getText().toString()) + "&"));
        // Now that the details are in, the same button starts a VIEW intent on the watch URL built
        // from trailer id trailer101.
        a.watchTrailerButton.performClick();
        Intent trailer = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        assertEquals("http://www.youtube.com/watch?v=trailer101", trailer.getDataString());
        // The back image finishes the screen.
        a.backImage.performClick();
        assertTrue(a.isFinishing());
    }
}
