/*
 * Runs SDK startup only once while the shared static flag stays set. The first call sets the flag
 * and builds a volume observer tied to the VolumeStateHandler singleton. It then registers that
 * observer for system settings changes and stores the application context in ContextUtils and
 * AppContextHolder. Any later call returns right after the flag check, before touching the
 * handler.
 */
package app.sdk.init;

import android.content.Context;
import android.os.Handler;

import app.common.util.Checks;
import app.sdk.session.AppContextHolder;
import app.sdk.session.VolumeStateHandler;
import app.sdk.util.ContextUtils;
import app.sdk.volume.ConfigHolder;
import app.sdk.volume.VolumeConfig;
import app.sdk.volume.VolumeObserver;

import java.util.Objects;

public final class SdkInitializer {
    public static InitState state = new InitState();

    public static void initialize(Context context) {
        Context appContext = context.getApplicationContext();
        Checks.checkNotNull(appContext, "Application Context cannot be null");
        if (state.initialized) {
            return;
        }
        state.initialized = true;
        VolumeStateHandler sdkConf = VolumeStateHandler.getInstance();
        Objects.requireNonNull(sdkConf.sessionConfig);
        VolumeConfig volumeConfig = new VolumeConfig();
        ConfigHolder configHolder = sdkConf.configHolder;
        // A no-argument Handler binds to the calling thread's Looper, so initialize must run on a
        // thread that has one, and the observer's onChange calls are delivered on that thread.
        Handler handler = new Handler();
        Objects.requireNonNull(configHolder);
        sdkConf.volumeObserver = new VolumeObserver(handler, appContext, volumeConfig, sdkConf);
        appContext.getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, sdkConf.volumeObserver);
        ContextUtils.init(appContext);
        AppContextHolder.instance.context = appContext.getApplicationContext();
    }
}
