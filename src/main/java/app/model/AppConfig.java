/*
 * Lazily created, process-wide holder for a FirebaseRemoteConfig reference; getInstance creates it
 * on the first call and returns the same object afterward.
 */
package app.model;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AppConfig {
    public static AppConfig instance;
    public FirebaseRemoteConfig remoteConfig;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
