/*
 * Starts the main screen with an update pending and checks three things in order: the paywall
 * opens first, the update dialog's positive button opens the configured link, and each bottom-bar
 * tab navigates.
 */
package com.hd.moviespro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.navigation.Navigation;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.activity.ProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    @Test
    public void paywallUpdateAndBottomBar() {
        // With update at 1 and version 9.9, starting the main screen opens the paywall and shows a
        // dialog whose positive button opens the link from the config.
        setting("update", "1");
        setting("version", "9.9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // nextStartedActivity takes started intents in the order they were started, so the paywall
        // comes first and the link view second.
        assertEquals(ProActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.config.get("link"), nextStartedActivity().getDataString());
        // Each tap is awaited until the nav host's current destination id equals the tapped item's
        // id, so home is tapped last to end where the app starts.
        for (int id : new int[] {R.id.navigation_tvshow, R.id.navigation_search, R.id.navigation_wishlist, R.id.navigation_home}) {
            main.findViewById(id).performClick();
            waitFor("tab " + id, () -> Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId() == id);
        }
    }
}
