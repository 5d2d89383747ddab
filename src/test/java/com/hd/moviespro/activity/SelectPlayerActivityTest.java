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
    private SelectPlayerActivity start(String link) {
        Intent intent = new Intent(app, SelectPlayerActivity.class).putExtra("link", link).putExtra("open", "0");
        SelectPlayerActivity activity = Robolectric.buildActivity(SelectPlayerActivity.class, intent).setup().get();
        waitFor("two subtitles", () -> activity.playerItems.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsSubtitlesAndOpensThePlayers() {
        // The link as the details' server list hands it on: the path's slash escaped.
        SelectPlayerActivity activity = start("https://player.mediahost.example\\/embed?id=v101a&sub=English|French");
        assertEquals(View.GONE, activity.loadingText.getVisibility());
        View row = activity.subtitleList.getChildAt(1);
        String label = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(label.matches("Player 1 \\(Recommend\\) - Subtitle (English|French)"));
        row.findViewById(R.id.btnWatch).performClick();
        Intent play = nextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("player_url").startsWith("https://media.example/stream/v101a.mp4?key="));
        assertEquals("https://subs.example/subtitles/" + label.substring(label.lastIndexOf(' ') + 1) + ".srt", play.getStringExtra("sub_url"));
        activity.allButton.performClick();
        assertEquals(WebviewActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
