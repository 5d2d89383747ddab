/*
 * Declares an empty class with no fields or methods.
 */
package app.sdk.volume;

public class VolumeSnapshot {
}
