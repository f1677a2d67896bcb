/*
 * Immutable pair of a suggested file name and MIME type, used as the create-document input, with
 * value equality over both fields.
 */
package app.documents.model;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentInput {
    public final String name;
    public final String mime;

    public DocumentInput(String name, String mime) {
        this.name = name;
        this.mime = mime;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentInput)) {
            return false;
        }
        DocumentInput otherInput = (DocumentInput) other;
        if (!Intrinsics.areEqual(this.name, otherInput.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.mime, otherInput.mime);
    }

    public final int hashCode() {
        // Computed as name hash times 31 plus mime hash; both fields are dereferenced here, so
        // hashing needs them non-null even though equals accepts nulls.
        return this.mime.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        return "Input(name=" + this.name + ", mime=" + this.mime + ")";
    }
}
