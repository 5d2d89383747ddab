/*
 * Empty config object, made per initialization and only null-checked by the observer.
 */
package app.sdk.volume;

public class VolumeConfig {
}
