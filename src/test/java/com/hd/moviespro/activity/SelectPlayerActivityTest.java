/*
 * Opens the player chooser with an embed link and checks its subtitle rows. A subtitle's Watch
 * starts ExoPlayerActivity with a stream URL and a subtitle URL taken from the row. The all button
 * opens the web view. With an external player set whose activity is not there, both buttons still
 * open the built-in players, for a link with or without subtitles.
 */
package com.hd.moviespro.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectPlayerActivityTest extends AppTest {
    /**
     * Waits until playerItems holds the expected subtitle count, then idles so the list rows are
     * laid out.
     */
    private SelectPlayerActivity start(String link, String open, int subtitles) {
        Intent intent = new Intent(app, SelectPlayerActivity.class).putExtra("link", link).putExtra("open", open);
        SelectPlayerActivity activity = Robolectric.buildActivity(SelectPlayerActivity.class, intent).setup().get();
        waitFor(subtitles + " subtitles", () -> activity.playerItems.size() == subtitles);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsSubtitlesAndOpensThePlayers() {
        // The link as the details' server list hands it on: the path's slash escaped.
        SelectPlayerActivity activity = start("https://player.mediahost.example\\/embed?id=v101a&sub=English|French", "0", 2);
        assertEquals(View.GONE, activity.loadingText.getVisibility());
        // The order of the two subtitles is not fixed, so the row's label is read and the URLs are
        // checked against it.
        View row = activity.subtitleList.getChildAt(1);
        String label = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(label.matches("Player 1 \\(Recommend\\) - Subtitle (English|French)"));
        row.findViewById(R.id.btnWatch).performClick();
        Intent play = nextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Only the stream prefix is checked, since the key value is not fixed.
        assertTrue(play.getStringExtra("player_url").startsWith("https://media.example/stream/v101a.mp4?key="));
        // The subtitle file is named after the label's last word: "French" gives French.srt on the
        // subtitles host.
        assertEquals("https://subs.example/subtitles/" + label.substring(label.lastIndexOf(' ') + 1) + ".srt", play.getStringExtra("sub_url"));
        activity.allButton.performClick();
        assertEquals(WebviewActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void externalModeWithoutAPlayerActivityOpensTheBuiltInPlayers() {
        // A package set as the external player with no activity for it, so the screen must fall
        // back to the built-in players.
        setting("player", "com.example.videoplayer");
        // a subtitle from the host, then the fixed entry of a link without "sub"
        for (String link : new String[] {"https://player.mediahost.example\\/embed?id=v101a&sub=English", "https://player.mediahost.example\\/embed?id=v101a"}) {
            // Open mode 1 gives a single row for each link: English from the link, or the fixed
            // entry when there is no sub parameter.
            SelectPlayerActivity activity = start(link, "1", 1);
            activity.subtitleList.getChildAt(0).findViewById(R.id.btnWatch).performClick();
            assertEquals(ExoPlayerActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
            activity.allButton.performClick();
            assertEquals(WebviewActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        }
    }
}
