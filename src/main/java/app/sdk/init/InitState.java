package app.sdk.init;

/**
 * Hold the SDK initialization state.
 */
public class InitState {
    /**
     * Set once by SdkInitializer and never reset.
     */
    public boolean initialized = false;
}
