/*
 * Empty class whose only member is a no-argument constructor; the dismiss and rate listeners take
 * it as a constructor argument.
 */
package app.dialog;

public class DialogPlaceholder {

    public DialogPlaceholder() {
    }
}
