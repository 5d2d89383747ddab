/*
 * Opens the server list with a type, an action and a list of servers and checks what each row
 * does. Episodes of a series fetch their servers and reopen the screen in posts mode. For movies,
 * watch passes the link to the player chooser, cast starts the cast app and download opens a list
 * URL. Cast starts nothing when the notice setting names the cast package.
 */
package com.hd.moviespro.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectServerStreamActivityTest extends AppTest {
    // A movie's embed link as the details hand it on: the path's slash escaped.
    private static final String LINK = "https://player.mediahost.example\\/embed?id=v101a&sub=English|French";

    private SelectServerStreamActivity open(Intent intent) {
        // Idling after setup lets the list bind its rows before they are counted.
        SelectServerStreamActivity activity = Robolectric.buildActivity(SelectServerStreamActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent intent(String type, String action, String... servers) {
        return new Intent(app, SelectServerStreamActivity.class).putExtra("type", type).putExtra("action", action)
                .putStringArrayListExtra("server", new ArrayList<>(Arrays.asList(servers)));
    }

    /**
     * Joins each row's tvTitle text with commas, giving for example "Server 1,Server 2".
     */
    private String titles(SelectServerStreamActivity activity) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < activity.serverRecycler.getChildCount(); i++) {
            titles.append(i > 0 ? "," : "").append(((TextView) activity.serverRecycler.getChildAt(i).findViewById(R.id.tvTitle)).getText());
        }
        return titles.toString();
    }

    @Test
    public void episodeReopensInPostsModeWithItsServers() {
        // For tvshows the server extra holds episode slugs and the title extra holds the row
        // names.
        SelectServerStreamActivity episodes = open(intent("tvshows", "watch", "harbor-lights-1x1", "harbor-lights-1x2")
                .putStringArrayListExtra("title", new ArrayList<>(Arrays.asList("Episode 1", "Episode 2"))));
        assertEquals("Episode 1,Episode 2", titles(episodes));
        // Tapping episode 2 shows the toast, requests get_episode with its slug and count 15, and
        // then reopens this screen.
        episodes.serverRecycler.getChildAt(1).performClick();
        assertEquals("Getting server...", ShadowToast.getTextOfLatestToast());
        Intent[] posts = new Intent[1];
        waitFor("posts mode", () -> (posts[0] = nextStartedActivity()) != null);
        assertTrue(server.requests.contains(server.base().substring(7) + "api/get_episode?slug=harbor-lights-1x2&count=15"));
        assertEquals("posts", posts[0].getStringExtra("type"));
        assertEquals("watch", posts[0].getStringExtra("action"));
        // The reopened screen lists the episode's one server as Server 1.
        assertEquals("Server 1", titles(open(posts[0])));
    }

    @Test
    public void serverActionsWatchCastAndDownload() {
        // "x" fills row 0 so that LINK is row 1; rows are named by position, not by content.
        SelectServerStreamActivity watch = open(intent("movies", "watch", "x", LINK));
        assertEquals("Server 1,Server 2", titles(watch));
        watch.serverRecycler.getChildAt(1).performClick();
        Intent player = nextStartedActivity();
        assertEquals(SelectPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Watch passes the link to the player chooser unchanged, escaped slash included.
        assertEquals(LINK, player.getStringExtra("link"));

        open(intent("movies", "cast", LINK)).serverRecycler.getChildAt(0).performClick();
        Intent cast = nextStartedActivity();
        // Cast targets an explicit component in the cast app.
        assertEquals(new ComponentName("com.example.castapp", "com.example.castapp.CastActivity"), cast.getComponent());
        // The cast collapses "//" and appends "&".
        assertEquals(LINK.replace("//", "/") + "&", cast.getStringExtra("extra_url"));

        open(intent("movies", "download", "x", LINK)).serverRecycler.getChildAt(1).performClick();
        Intent download = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Download opens a list URL on the download host with embed id v101a and the row title
        // encoded, Server 2 as Server%202.
        assertEquals(Uri.parse("http://download.mediahost.example/listDownload?id=v101a&title=Server%202"), download.getData());
    }

    @Test
    public void castWithoutACastActivityStartsNothing() {
        // With notice naming the cast package, tapping cast starts no activity.
        setting("notice", "com.example.castapp");
        open(intent("movies", "cast", LINK)).serverRecycler.getChildAt(0).performClick();
        assertNull(nextStartedActivity());
    }
}
