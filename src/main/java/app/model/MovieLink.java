/*
 * Plain name and URL pair with public fields and no behavior.
 */
package app.model;

public class MovieLink {
    public String name;
    public String url;
}
