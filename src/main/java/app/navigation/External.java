/*
 * Event carrying a url with value-based equality. Two External events are equal when their urls
 * are equal, and hashCode and toString are derived from the url alone.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;
import events.Event;

public final class External extends Event {
    public final String url;

    public External(String str) {
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof External)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((External) obj).url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return "External(url=" + this.url + ")";
    }
}
