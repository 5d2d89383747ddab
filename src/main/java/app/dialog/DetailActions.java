/*
 * Declares Host, a marker interface with no methods that the detail listeners store.
 */
package app.dialog;

public class DetailActions {
    public interface Host {}
}
