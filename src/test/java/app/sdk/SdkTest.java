/*
 * Follows a volume change from the device to an ad session. VolumeObserver reads the music stream
 * volume and turns it into a share of the maximum. It hands that share through VolumeStateHandler
 * to the session held in the shared SessionRegistry. One test goes in through SdkInitializer and a
 * settings change. The other calls the observer directly to check when it sends.
 */
package app.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.sdk.adsession.AdSession;
import app.sdk.init.SdkInitializer;
import app.sdk.session.SessionRegistry;
import app.sdk.session.VolumeStateHandler;
import app.sdk.volume.VolumeConfig;
import app.sdk.volume.VolumeObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final AdSession session = new AdSession();

    @After
    public void endSession() {
        // The registry is a static instance, so a session left in it would keep getting volume
        // updates in later tests.
        SessionRegistry.instance.getActiveSessions().remove(session);
    }

    @Test
    public void volumeChangeReachesActiveSession() {
        SessionRegistry.instance.getActiveSessions().add(session);
        SdkInitializer.initialize(app);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Notifying the system-settings URI is what wakes the observer that initialize registered;
        // idling the main looper then runs its callback.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // With a maximum of 15, volume 5 gives 5/15, about 0.333.
        assertEquals(5f / 15, session.deviceVolume, 1e-6);
    }

    @Test
    public void observerSendsRatioOnlyWhenItChanges() {
        SessionRegistry.instance.getActiveSessions().add(session);
        VolumeObserver observer = new VolumeObserver(new Handler(), app, new VolumeConfig(), VolumeStateHandler.getInstance());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        observer.onChange(false);
        assertEquals(7f / 15, session.deviceVolume, 1e-6);
        // After a sentinel is set, a second call at the same volume must leave it alone, since the
        // ratio has not changed.
        session.deviceVolume = -1;
        observer.onChange(false);
        assertEquals(-1, session.deviceVolume, 0);
        // A zero maximum gives a ratio of 0, not an infinite quotient, and since 0 differs from
        // 7/15 it is sent.
        shadowOf(audio).setStreamMaxVolume(0);
        observer.onChange(false);
        assertEquals(0, session.deviceVolume, 0);
    }
}
