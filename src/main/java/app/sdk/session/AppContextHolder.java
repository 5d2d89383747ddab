package app.sdk.session;

import android.content.Context;

/**
 * Holds the application context recorded by SdkInitializer.
 */
public class AppContextHolder {
    public static AppContextHolder instance = new AppContextHolder();

    /**
     * Null until something assigns it.
     */
    public Context context;
}
