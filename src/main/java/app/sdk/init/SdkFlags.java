/*
 * Holds one constant debug switch, fixed to false.
 */
package app.sdk.init;

public final class SdkFlags {
    public static final Boolean DEBUG = Boolean.FALSE;
}
