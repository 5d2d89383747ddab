/*
 * Plain pair of key and secret strings with no behavior.
 */
package app.model;

public class Credentials {
    public String key;
    public String secret;
}
