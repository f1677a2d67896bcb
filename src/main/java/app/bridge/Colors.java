/*
 * Event carrying two strings, color and backgroundColor, with value-style equality over both
 * fields, a combined hash and a text form that labels them top and bottom.
 */
package app.bridge;

import events.Event;
import kotlin.jvm.internal.Intrinsics;

public final class Colors extends Event {

    public final String color;
    public final String backgroundColor;

    public Colors(String top, String bottom) {
        this.color = top;
        this.backgroundColor = bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Colors)) {
            return false;
        }

        Colors colors = (Colors) other;

        if (!Intrinsics.areEqual(this.color, colors.color)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.backgroundColor, colors.backgroundColor)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hash is 31 times the color's hash plus the background's; hashes 1 and 2 give 33. Both
        // fields must be non-null here.
        return this.backgroundColor.hashCode() + ((this.color.hashCode() + 0) * 31);
    }

    @Override
    public String toString() {
        return "Colors(top=" + this.color + ", bottom=" + this.backgroundColor + ')';
    }
}
