/*
 * Holds a stored document: id, name and MIME type, all required non-null, plus its bytes and a
 * separate sizeBytes value that the constructor never compares with bytes.
 */
package app.documents.model;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentRecord {
    public final String id;
    public final String name;
    public final String mime;
    public final byte[] bytes;
    public final long sizeBytes;

    public DocumentRecord(String id, String name, String mime, byte[] bytes, long sizeBytes) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(mime, "mime");
        this.id = id;
        this.name = name;
        this.mime = mime;
        this.bytes = bytes;
        this.sizeBytes = sizeBytes;
    }
}
