package app.common.util;

import java.util.Objects;

/**
 * Argument checks that fail fast with a message chosen by the caller.
 */
public final class Checks {

    /**
     * Throws NullPointerException with the message when value is null.
     */
    public static void checkNotNull(Object value, String message) {
        Objects.requireNonNull(value, message);
    }
}
