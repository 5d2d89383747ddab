package app.sdk.adsession;

/**
 * One ad session; its publisher receives the device volume.
 */
public class AdSession {
    public float deviceVolume;
    public final Publisher publisher = new Publisher();

    /**
     * An inner class, so setDeviceVolume writes the deviceVolume of the session that owns it.
     */
    public class Publisher {
        public void setDeviceVolume(float volume) {
            deviceVolume = volume;
        }
    }
}
