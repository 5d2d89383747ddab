/*
 * Checks the all button of SelectPlayerActivity for a stored link with escaped slashes, a pipe and
 * subtitles. With open 0 the link goes to WebviewActivity; with open 1 it goes to an external
 * player's activity. Both receive the rebuilt link.
 */
package app.movies.ui;

import android.content.ComponentName;
import android.content.Intent;

import com.hd.moviespro.AppTest;
import com.hd.moviespro.activity.SelectPlayerActivity;
import com.hd.moviespro.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SelectPlayerClickListenerTest extends AppTest {
    private static final String LINK = "http:\\/\\/player.mediahost.example\\/embed?id=v9|&sub=English";
    /**
     * The rebuilt form uses https, loses the escaped slashes after the scheme and the pipe, and
     * keeps one backslash before the path.
     */
    private static final String REBUILT = "https://player.mediahost.example\\embed?id=v9&sub=English";

    private Intent clickAll(String open) {
        Intent intent = new Intent(app, SelectPlayerActivity.class).putExtra("link", LINK).putExtra("open", open);
        Robolectric.buildActivity(SelectPlayerActivity.class, intent).setup().get().allButton.performClick();
        return nextStartedActivity();
    }

    @Test
    public void allRebuildsTheLinkForTheWebPageAndTheExternalPlayer() {
        Intent web = clickAll("0");
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(REBUILT, web.getStringExtra("link"));
        // The web page also receives the untouched stored link as player_url.
        assertEquals(LINK, web.getStringExtra("player_url"));
        Intent external = clickAll("1");
        assertEquals(new ComponentName("com.example.videoplayer", "com.example.videoplayer.PlayerActivity"), external.getComponent());
        assertEquals(REBUILT, external.getStringExtra("link"));
        assertEquals("0", external.getStringExtra("vip"));
    }
}
