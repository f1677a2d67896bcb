/*
 * Event holding a url that the constructor rejects when null. Equality, hashCode and toString all
 * rest on that one url, so two Rewrite events with the same url are interchangeable, for example
 * as map keys.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;
import events.Event;

public final class Rewrite extends Event {
    public final String url;

    public Rewrite(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rewrite)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((Rewrite) obj).url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return "Rewrite(url=" + this.url + ")";
    }
}
