/*
 * Plain key and value string pair with no behavior.
 */
package app.model;

public class SubtitleInfo {
    public String key;
    public String value;
}
