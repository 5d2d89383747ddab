/*
 * Empty class; the initializer only checks that the handler's instance is non-null.
 */
package app.sdk.volume;

public class ConfigHolder {
}
