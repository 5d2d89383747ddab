/*
 * Drives the server and episode rows of the details screen. For a movie, a tapped row shows a
 * watch dialog whose button opens SelectPlayerActivity with the embed link and subtitles. For an
 * episode, the links are fetched first and the button opens SelectServerStreamActivity. A further
 * test counts watches until the rate dialog appears, then checks how rating and vip status change
 * what a tap opens.
 */
package app.movies.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.SelectPlayerActivity;
import com.hd.moviespro.activity.SelectServerStreamActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackActionListenerTest extends AppTest {
    // As the movie API keeps embed links: the path's slash escaped.
    private static final String EMBED = "https://player.mediahost.example\\/embed?id=v101";

    /**
     * Opens details for the given id and type. Once at least one row exists, it returns every row
     * the recycler view has laid out.
     */
    private List<View> rows(String id, String type) {
        Intent intent = new Intent(app, DetailMoviesActivity.class).putExtra("id", id).putExtra("type", type);
        DetailMoviesActivity a = Robolectric.buildActivity(DetailMoviesActivity.class, intent).setup().get();
        waitFor("server list", () -> a.recyclerView != null && a.recyclerView.getChildCount() > 0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
            rows.add(a.recyclerView.getChildAt(i));
        }
        return rows;
    }

    private String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    // Taps the latest dialog's button and lets the stand-in's failed ad run on.
    private Intent clickInDialog() {
        // Idling the main looper runs the work posted after the button click, including the ad
        // step. This must finish before the started activity is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStartedActivity();
    }

    @Test
    public void movieServerOpensPlayerAfterWatchDialogAndFailedAd() {
        List<View> rows = rows("101", "movies");
        assertEquals("Server 1,Server 2", title(rows.get(0)) + "," + title(rows.get(1)));
        rows.get(1).performClick();
        Intent player = clickInDialog();
        assertEquals(SelectPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Server 2's link ends in b and carries only English subtitles, whereas Server 1's link
        // ends in a and carries English|French.
        assertEquals(EMBED + "b&sub=English", player.getStringExtra("link"));
        assertEquals("0", player.getStringExtra("open"));
    }

    @Test
    public void rateDialogAfterFiveWatchesUntilRatedThenUnpaidAndVip() {
        List<View> watched = rows("101", "movies");
        // Six taps raise the watch count past the five that the test name refers to.
        for (int i = 0; i < 6; i++) {
            watched.get(0).performClick();
        }
        // the count is read when a details screen opens
        List<View> rows = rows("101", "movies");
        // On the freshly opened screen, the first tap brings up the rate dialog. Its button opens
        // the store page and stores "rate" as true.
        rows.get(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), clickInDialog().getDataString());
        assertTrue(prefs.getBoolean("rate", false));

        rows.get(0).performClick();
        // Once rated, a tap starts nothing by itself and waits on the watch dialog.
        assertNull(nextStartedActivity());
        assertEquals(EMBED + "a&sub=English|French", clickInDialog().getStringExtra("link"));

        prefs.edit().putBoolean("vip", true).commit();
        // With vip set, the tap opens the player directly, with no dialog.
        rows.get(1).performClick();
        assertEquals(EMBED + "b&sub=English", nextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void episodeFetchesLinksThenOpensServerPage() {
        List<View> rows = rows("201", "tvshows");
        assertEquals("Episode 1", title(rows.get(0)));
        rows.get(0).performClick();
        waitFor("watch dialog", () -> ShadowDialog.getLatestDialog() != null);
        // The tap fetches the episode's links before the dialog shows. The request names the
        // episode slug with count=15.
        assertTrue(server.requests.toString().contains("/api/get_episode?slug=harbor-lights-1x1&count=15"));
        Intent page = clickInDialog();
        assertEquals(SelectServerStreamActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("posts", page.getStringExtra("type"));
        assertEquals("watch", page.getStringExtra("action"));
        // LinkParser cannot undo the plain links the server gives, so the one link arrives as null.
        assertEquals(Arrays.asList((String) null), page.getStringArrayListExtra("server"));
    }
}
