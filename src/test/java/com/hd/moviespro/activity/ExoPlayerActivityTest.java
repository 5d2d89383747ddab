/*
 * Starts the player with a stream URL and a subtitle URL. It expects the toast that points to
 * player 2 and a request for the stream path at the test server.
 */
package com.hd.moviespro.activity;

import android.content.Intent;

import com.hd.moviespro.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

public class ExoPlayerActivityTest extends AppTest {
    @Test
    public void aStreamThatFailsShowsThePlayerToast() {
        Intent intent = new Intent(app, ExoPlayerActivity.class).putExtra("player_url", "https://media.example/stream/v101a.mp4?key=1")
                .putExtra("sub_url", "https://subs.example/subtitles/English.srt");
        Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup();
        waitFor("the error toast", () -> "Fail to load ! Please try player 2".equals(ShadowToast.getTextOfLatestToast()));
        // Requests are recorded without the scheme, so the entry is matched from the host onward.
        assertTrue(server.requests.contains("media.example/stream/v101a.mp4?key=1"));
    }
}
