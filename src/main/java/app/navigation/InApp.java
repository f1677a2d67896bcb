/*
 * Data-free singleton event. Equality only tests the type, so any InApp equals INSTANCE, and its
 * hash and text form are fixed.
 */
package app.navigation;

import events.Event;

public final class InApp extends Event {
    public static final InApp INSTANCE = new InApp();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof InApp;
    }

    @Override
    public final int hashCode() {
        return 470631499;
    }

    @Override
    public final String toString() {
        return "InApp";
    }
}
