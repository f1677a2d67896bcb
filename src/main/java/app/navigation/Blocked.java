/*
 * Singleton event with no data. Equality only tests the type, so any Blocked equals any other, and
 * hashCode and toString are fixed constants.
 */
package app.navigation;

import events.Event;

public final class Blocked extends Event {
    public static final Blocked INSTANCE = new Blocked();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Blocked;
    }

    @Override
    public final int hashCode() {
        return -627419205;
    }

    @Override
    public final String toString() {
        return "Blocked";
    }
}
