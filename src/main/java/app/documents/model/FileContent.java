/*
 * Event carrying a file's bytes with its name and MIME type; name and mime are checked non-null,
 * while bytes is stored as given.
 */
package app.documents.model;

import kotlin.jvm.internal.Intrinsics;

import events.Event;

public final class FileContent extends Event {
    public final String name;
    public final String mime;
    public final byte[] bytes;

    public FileContent(byte[] bytes, String name, String mime) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(mime, "mime");
        this.name = name;
        this.mime = mime;
        this.bytes = bytes;
    }
}
