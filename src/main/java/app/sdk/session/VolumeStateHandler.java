package app.sdk.session;

import app.sdk.volume.ConfigHolder;
import app.sdk.volume.VolumeObserver;
import app.sdk.volume.VolumeSnapshot;
import app.sdk.volume.VolumeTarget;

/**
 * Shared volume state: the observer, the last volume it read and the registry of the sessions it
 * updates.
 */
public class VolumeStateHandler implements VolumeTarget {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final VolumeStateHandler instance = new VolumeStateHandler();

    public VolumeSnapshot sessionConfig = new VolumeSnapshot();
    public ConfigHolder configHolder = new ConfigHolder();
    public VolumeObserver volumeObserver;
    /**
     * Stays 0 until the observer stores a reading.
     */
    public float currentVolume;
    /**
     * Null until VolumeObserver first falls back to SessionRegistry.instance.
     */
    public SessionRegistry registry;

    public static VolumeStateHandler getInstance() {
        return instance;
    }
}
