/*
 * Launches the splash screen through the launcher intent. On success it must store the device id
 * and every remote-config value, storing domain2's value as domain, and then open the main screen.
 * When the config fetch fails it must finish without starting anything.
 */
package com.hd.moviespro;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SplashActivityTest extends AppTest {
    /**
     * The package's launcher intent is used, so the splash starts as it would on a normal launch.
     */
    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void storesConfigAndOpensMain() {
        // A known Android ID and emptied settings mean that every value checked below must come
        // from this launch.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        prefs.edit().clear().commit();
        // These are added on the server only, so the fetch itself must store them.
        server.config.put("outlevel", "1");
        server.config.put("version", "9.9");
        SplashActivity splash = launch();
        assertEquals("device-7", prefs.getString("id_user", null));
        waitFor("splash to finish", splash::isFinishing);
        for (Map.Entry<String, String> entry : server.config.entrySet()) {
            // domain is checked apart: the value stored under it is the server's domain2.
            if (!entry.getKey().equals("domain")) {
                assertEquals(entry.getKey(), entry.getValue(), prefs.getString(entry.getKey(), null));
            }
        }
        assertEquals(server.config.get("domain2"), prefs.getString("domain", null));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFetchClosesSplash() {
        // The remote-config URL is read from a system property; port 1 on loopback makes the fetch
        // fail, and the finally block restores the property for later tests.
        String url = System.getProperty("remoteconfig.url");
        System.setProperty("remoteconfig.url", "http://127.0.0.1:1/remoteconfig");
        try {
            SplashActivity splash = launch();
            waitFor("splash to finish", splash::isFinishing);
            // A failed fetch finishes the splash without starting any activity.
            assertNull(nextStartedActivity());
        } finally {
            System.setProperty("remoteconfig.url", url);
        }
    }
}
