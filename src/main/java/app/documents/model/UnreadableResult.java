package app.documents.model;

import events.Event;

/**
 * Stateless singleton event reporting a file that could not be read; equality goes by type alone,
 * so every instance equals INSTANCE.
 */
public final class UnreadableResult extends Event {
    public static final UnreadableResult INSTANCE = new UnreadableResult();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof UnreadableResult;
    }

    public final int hashCode() {
        return 717719586;
    }

    public final String toString() {
        return "Unreadable";
    }
}
