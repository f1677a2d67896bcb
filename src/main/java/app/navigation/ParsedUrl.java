/*
 * Immutable value holding the pieces UrlParser splits a url into. Equality is field by field, so
 * two parses of equivalent strings can be compared directly.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

public final class ParsedUrl {
    /**
     * Null when the url has no '#'. An empty string means a '#' with nothing after it.
     */
    public final String fragment;
    /**
     * Tells "path?" apart from "path": both give an empty query, but only the first sets this
     * flag.
     */
    public final boolean hasQuery;
    public final String host;
    public final String path;
    /**
     * -1 when no port was written or the authority ended in ':' with nothing after it.
     */
    public final int port;
    /**
     * Never null, and empty when there is no query.
     */
    public final String query;
    public final String scheme;

    public ParsedUrl(String str, String str2, int i, String str3, String str4, String str5, boolean z) {
        this.scheme = str;
        this.host = str2;
        this.port = i;
        this.path = str3;
        this.query = str4;
        this.fragment = str5;
        this.hasQuery = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedUrl)) {
            return false;
        }
        ParsedUrl parsedUrl = (ParsedUrl) obj;
        return Intrinsics.areEqual(this.scheme, parsedUrl.scheme) && Intrinsics.areEqual(this.host, parsedUrl.host) && this.port == parsedUrl.port && Intrinsics.areEqual(this.path, parsedUrl.path) && Intrinsics.areEqual(this.query, parsedUrl.query) && Intrinsics.areEqual(this.fragment, parsedUrl.fragment) && this.hasQuery == parsedUrl.hasQuery;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination over all fields. fragment is the only nullable field
        // and contributes 0 when null.
        int m = (this.host.hashCode() + this.scheme.hashCode() * 31) * 31;
        m = (Integer.hashCode(this.port) + m) * 31;
        m = (this.path.hashCode() + m) * 31;
        m = (this.query.hashCode() + m) * 31;
        String str = this.fragment;
        return Boolean.hashCode(this.hasQuery) + ((m + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Parsed(scheme=");
        sb.append(this.scheme);
        sb.append(", host=");
        sb.append(this.host);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", query=");
        sb.append(this.query);
        sb.append(", fragment=");
        sb.append(this.fragment);
        sb.append(", hasQuery=");
        sb.append(this.hasQuery);
        sb.append(")");
        return sb.toString();
    }
}
