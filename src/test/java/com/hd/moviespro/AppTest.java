package com.hd.moviespro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server, the settings that SplashActivity stores from remote config, and a
 * loop that runs the main looper (its clock too) and lets the network work until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    protected Context app;
    protected SharedPreferences prefs;
    private Map<String, String> savedConfig;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // A copy, so restoreConfig can undo whatever a test puts into server.config.
        savedConfig = new HashMap<>(server.config);
        // Cleared so that assertions on server.requests see only this test's requests.
        server.requests.clear();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // Tests start as if the splash had already stored the remote config.
        for (Map.Entry<String, String> entry : server.config.entrySet()) {
            setting(entry.getKey(), entry.getValue());
        }
    }

    @After
    public void restoreConfig() {
        server.config.clear();
        server.config.putAll(savedConfig);
    }

    /** Sets a remote-config value on the server and in the stored settings, as a fetch would. */
    protected void setting(String key, String value) {
        server.config.put(key, value);
        // commit writes synchronously, so the value is stored before the test's next line.
        prefs.edit().putString(key, value).commit();
    }

    /** Runs the main looper in 50 ms steps of its clock until the condition holds; fails after 10 s. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // 200 steps of 50 ms give the 10 s limit.
        for (int i = 0; i < 200; i++) {
            // Advancing the looper's clock lets delayed posts run, not just queued ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep gives background network threads time, since the looper clock
                // doesn't drive them.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, or null. */
    protected Intent nextStartedActivity() {
        // Each call takes the intent off the queue, so successive calls return successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
