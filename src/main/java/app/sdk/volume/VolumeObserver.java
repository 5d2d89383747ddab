/*
 * Turns system settings change notifications into a media volume ratio between 0 and 1. On each
 * notification it reads the music stream's current and maximum level and computes the ratio. Only
 * when the ratio differs from the last stored value does it save it and push it on. The new value
 * goes to the target, which must be a VolumeStateHandler, and to every active ad session. The
 * handler's session registry is filled from the shared SessionRegistry instance the first time it
 * is found null.
 */
package app.sdk.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.sdk.adsession.AdSession;
import app.sdk.session.SessionRegistry;
import app.sdk.session.VolumeStateHandler;

import java.util.Iterator;
import java.util.Objects;

public final class VolumeObserver extends ContentObserver {
    public float lastVolume;
    public final VolumeTarget target;
    public final Context context;
    public final AudioManager audioManager;
    public final VolumeConfig config;

    /**
     * Divides the current level by the maximum and caps the result at 1. For example, level 7 of a
     * maximum of 15 gives about 0.467, while a muted stream or a maximum of 0 gives 0 without
     * dividing.
     */
    public final float readVolumeRatio() {
        int streamType = AudioManager.STREAM_MUSIC;

        int currentVolume = audioManager.getStreamVolume(streamType);
        int maxVolume = audioManager.getStreamMaxVolume(streamType);

        Objects.requireNonNull(config);

        // Current volume relative to the maximum, clamped to [0, 1]
        float volumeRatio;
        if (maxVolume > 0 && currentVolume > 0) {
            volumeRatio = (float) currentVolume / maxVolume;
            if (volumeRatio > 1.0F) {
                volumeRatio = 1.0F;
            }
        } else {
            volumeRatio = 0.0F;
        }

        return volumeRatio;
    }


    /**
     * The target is cast without a check, so a VolumeTarget that is not a VolumeStateHandler
     * throws ClassCastException here. Sessions get the same value that is stored on the handler.
     */
    public final void dispatchVolume() {
        ((VolumeStateHandler)target).currentVolume = lastVolume;
        VolumeStateHandler handler;
        if ((handler = ((VolumeStateHandler)target)).registry == null) {
            handler.registry = SessionRegistry.instance;
        }
        Iterator iterator = handler.registry.getActiveSessions().iterator();

        while (iterator.hasNext()) {
            AdSession session = (AdSession)iterator.next();
            session.publisher.setDeviceVolume(lastVolume);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float lastRatio = lastVolume;
        float currentRatio = readVolumeRatio();

        // lastVolume starts at 0, so the first notification with any audible volume dispatches.
        // Changes to unrelated settings give an equal ratio and are dropped here.
        if (currentRatio != lastRatio) {
            lastVolume = currentRatio;

            dispatchVolume();
        }
    }

    public VolumeObserver(Handler handler, Context context, VolumeConfig config, VolumeTarget target) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.config = config;
        this.target = target;
    }
}
