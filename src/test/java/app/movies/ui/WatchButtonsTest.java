/*
 * Checks the watch, cast and download buttons on the details screen of movie 101 as settings and
 * installed packages change. By default, watch opens the stream page with no open flag, and
 * show_content 0 turns it into a trailer dialog. With show_content 1 and viptoplay 0, it points to
 * the store for an external player until that package is installed, then passes open 1. Cast needs
 * its own app to be installed; after that it opens the paywall for an unpaid user, as download
 * does.
 */
package app.movies.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.AppTest;
import com.hd.moviespro.activity.DetailMoviesActivity;
import com.hd.moviespro.activity.ProActivity;
import com.hd.moviespro.activity.SelectServerStreamActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WatchButtonsTest extends AppTest {
    private DetailMoviesActivity a;

    /**
     * Each test starts on a details screen whose watch button already has its listener, so no
     * click lands before loading ends.
     */
    @Before
    public void openDetails() {
        Intent intent = new Intent(app, DetailMoviesActivity.class).putExtra("id", "101").putExtra("type", "movies");
        a = Robolectric.buildActivity(DetailMoviesActivity.class, intent).setup().get();
        waitFor("details", () -> a.watchButton.hasOnClickListeners());
    }

    /**
     * Registers the package with the shadow package manager, so the app's installed-package checks
     * find it.
     */
    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Clicks btn_dialog in the latest dialog and returns the activity that click started.
     */
    private Intent clickInDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog).performClick();
        return nextStartedActivity();
    }

    @Test
    public void watchOpensStreamPageOrTrailerDialogOrStoreLink() {
        a.watchButton.performClick();
        Intent page = nextStartedActivity();
        assertEquals(SelectServerStreamActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("watch", page.getStringExtra("action"));
        assertNull(page.getStringExtra("open"));

        // Settings change between clicks, so the listener must read these values on each click.
        setting("show_content", "0");
        a.watchButton.performClick();
        // Here the dialog's button opens the trailer page instead of the stream page.
        assertEquals("http://www.youtube.com/watch?v=trailer101", clickInDialog().getDataString());

        setting("show_content", "1");
        setting("viptoplay", "0");
        a.watchButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.videoplayer", clickInDialog().getDataString());

        install("com.example.videoplayer");
        a.watchButton.performClick();
        page = nextStartedActivity();
        assertEquals(SelectServerStreamActivity.class.getName(), page.getComponent().getClassName());
        // With the player installed, the stream page opens with open set to 1.
        assertEquals("1", page.getStringExtra("open"));
    }

    @Test
    public void unpaidCastAndDownloadOpenPaywall() {
        a.castImage.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.castapp", clickInDialog().getDataString());
        install("com.example.castapp");
        a.castImage.performClick();
        assertEquals(ProActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        a.downloadButton.performClick();
        assertEquals(ProActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
