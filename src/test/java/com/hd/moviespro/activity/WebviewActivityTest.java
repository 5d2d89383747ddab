/*
 * Checks under Robolectric that the web view activity loads the link from its "link" extra with
 * text appended, sets a FullscreenChromeClient on its web view, and keeps rebooking an
 * interstitial on the main looper every player_ads_delay seconds until destroy removes the pending
 * callback.
 */
package com.hd.moviespro.activity;

import android.content.Intent;
import android.os.Looper;

import app.network.FullscreenChromeClient;

import com.hd.moviespro.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewActivityTest extends AppTest {
    @Test
    public void loadsThePageWithItsParameterAndRepeatsTheInterstitial() {
        setting("player_ads_delay", "2");
        String link = "https://player.mediahost.example\\embed?id=v101a&sub=English";
        ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class, new Intent(app, WebviewActivity.class).putExtra("link", link)).setup();
        WebviewActivity activity = controller.get();
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        // The loaded address must begin with the link and be longer than it.
        assertTrue(loaded, loaded.startsWith(link) && loaded.length() > link.length());
        assertTrue(shadowOf(activity.webView).getWebChromeClient() instanceof FullscreenChromeClient);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Duration firstAd = looper.getNextScheduledTaskTime();
        // Two seconds equals the delay set above, so the first task runs only if it was due within
        // that span; otherwise the next scheduled time stays firstAd and the check below fails.
        looper.idleFor(Duration.ofSeconds(2));
        // the interstitial's turn came and booked the next one player_ads_delay later
        assertEquals(firstAd.plusSeconds(2), looper.getNextScheduledTaskTime());
        controller.destroy();
        assertFalse(activity.handler.hasCallbacks(activity.adRunnable));
    }
}
