/*
 * Event carrying a single title string, with equality, hashing and text form built from that title
 * alone.
 */
package app.bridge;

import events.Event;
import kotlin.jvm.internal.Intrinsics;

public final class Print extends Event {
    public final String title;

    public Print(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Print)) {
            return false;
        }

        Print print = (Print) other;

        if (!Intrinsics.areEqual(this.title, print.title)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The 0 * 31 term adds nothing, so this equals the title's own hash; the title must be
        // non-null.
        return this.title.hashCode() + (0 * 31);
    }

    @Override
    public String toString() {
        return "Print(title=" + this.title + ')';
    }
}
