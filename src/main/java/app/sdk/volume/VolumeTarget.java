/*
 * Marker interface for the observer's target; dispatch casts it to VolumeStateHandler.
 */
package app.sdk.volume;

public interface VolumeTarget {

}
