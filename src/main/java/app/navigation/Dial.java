/*
 * Event carrying a url that the constructor rejects when null. Two Dial events are equal exactly
 * when their url strings are equal, and hashCode follows the url, so equal events hash alike.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;
import events.Event;

public final class Dial extends Event {
    public final String url;

    public Dial(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dial)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((Dial) obj).url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return "Dial(url=" + this.url + ")";
    }
}
