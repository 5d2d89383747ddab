/*
 * Checks the favourite toggle on the details screen of movie 102 against the test server. It
 * covers adding and then removing a favourite, the icon and toast after each click, that a second
 * screen loads the saved state, that a stale screen's click fails, and that a failing favourite
 * check finishes the screen. Each test sets its own user id, so favourite state on the server does
 * not carry over between tests.
 */
package app.movies.ui;

import android.content.Intent;
import android.net.Uri;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.activity.DetailMoviesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteHandlerTest extends AppTest {
    /**
     * Returns only once movieInfo and the favourite image's click listener are both set, so a
     * click is never made on a screen that is still loading.
     */
    private DetailMoviesActivity open() {
        Intent intent = new Intent(app, DetailMoviesActivity.class).putExtra("id", "102").putExtra("type", "movies");
        DetailMoviesActivity a = Robolectric.buildActivity(DetailMoviesActivity.class, intent).setup().get();
        waitFor("details and favourite state", () -> a.movieInfo != null && a.favoriteImage.hasOnClickListeners());
        return a;
    }

    /**
     * After each click it waits for the expected toast, then checks the bookmark drawable the icon
     * switched to and that the image is enabled again. The toast is reset so the next waitFor
     * cannot match an old one.
     */
    private void click(DetailMoviesActivity a, String toast, int icon) {
        a.favoriteImage.performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(icon, shadowOf(a.favoriteImage.getDrawable()).getCreatedFromResId());
        assertTrue(a.favoriteImage.isEnabled());
        ShadowToast.reset();
    }

    @Test
    public void addThenSavedStateThenRemove() {
        prefs.edit().putString("id_user", "t3-toggle").commit();
        click(open(), "Add favorite success", R.drawable.ic_baseline_bookmark_24);
        // The add request carries the description URL-encoded between & separators.
        assertTrue(server.requests.toString().contains("&description=" + Uri.encode("Three generations keep a family orchard alive.") + "&"));
        DetailMoviesActivity again = open();
        assertEquals(R.drawable.ic_baseline_bookmark_24, shadowOf(again.favoriteImage.getDrawable()).getCreatedFromResId());
        click(again, "Delete favorite success", R.drawable.ic_baseline_bookmark_border_24);
    }

    @Test
    public void unexpectedAnswerFailsAndFailedCheckClosesDetails() {
        prefs.edit().putString("id_user", "t3-fail").commit();
        DetailMoviesActivity first = open();
        // Both screens load while the movie is not yet a favourite, so the first click leaves the
        // second screen's state stale.
        DetailMoviesActivity stale = open();
        click(first, "Add favorite success", R.drawable.ic_baseline_bookmark_24);
        // The stale screen still shows "not saved", so the server's "deleted" is not the "inserted" it expects.
        click(stale, "Fail", R.drawable.ic_baseline_bookmark_border_24);

        // Points the favourite check at a missing path, so the next details screen's check fails.
        setting("check_fav", server.base() + "missing?id=");
        Intent intent = new Intent(app, DetailMoviesActivity.class).putExtra("id", "102").putExtra("type", "movies");
        DetailMoviesActivity closed = Robolectric.buildActivity(DetailMoviesActivity.class, intent).setup().get();
        waitFor("details closed", closed::isFinishing);
    }
}
