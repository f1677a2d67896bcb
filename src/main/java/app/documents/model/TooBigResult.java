/*
 * Stateless singleton event reporting a file that was too big; any instance equals INSTANCE and
 * all instances share one fixed hash.
 */
package app.documents.model;

import events.Event;

public final class TooBigResult extends Event {
    public static final TooBigResult INSTANCE = new TooBigResult();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof TooBigResult;
    }

    public final int hashCode() {
        return -1792412123;
    }

    public final String toString() {
        return "TooBig";
    }
}
