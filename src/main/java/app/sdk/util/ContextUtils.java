package app.sdk.util;

import android.content.Context;

public final class ContextUtils {
    public static Context context;

    /**
     * Keeps the application context for the SDK.
     */
    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // held.
        ContextUtils.context = context.getApplicationContext();
    }
}
