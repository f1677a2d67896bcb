/*
 * Event wrapping a url that is checked for null at construction. Two SendTo events are equal
 * exactly when their urls match, and the hash and printed form come only from the url, so equal
 * events hash alike.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;
import events.Event;

public final class SendTo extends Event {
    public final String url;

    public SendTo(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendTo)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((SendTo) obj).url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return "SendTo(url=" + this.url + ")";
    }
}
