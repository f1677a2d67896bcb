/*
 * Event that carries a save's id together with filename, format, size and chunkSize; equality
 * compares all five fields and the hash mixes them in the same order.
 */
package app.bridge;

import events.Event;
import kotlin.jvm.internal.Intrinsics;

public final class SaveBegin extends Event {

    public final long id;
    public final String filename;
    public final String format;
    public final long size;
    public final int chunkSize;

    /**
     * Parameters map in order: line to filename, mime to format, length to size, offset to
     * chunkSize.
     */
    public SaveBegin(long id, String line, String mime, long length, int offset) {
        this.id = id;
        this.filename = line;
        this.format = mime;
        this.size = length;
        this.chunkSize = offset;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SaveBegin)) {
            return false;
        }

        SaveBegin saveBegin = (SaveBegin) other;

        if (this.id != saveBegin.id) {
            return false;
        }

        if (!Intrinsics.areEqual(this.filename, saveBegin.filename)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.format, saveBegin.format)) {
            return false;
        }

        if (this.size != saveBegin.size) {
            return false;
        }

        return this.chunkSize == saveBegin.chunkSize;
    }

    @Override
    public int hashCode() {
        // Folds id, filename, format, size and chunkSize with multiplier 31 in int arithmetic,
        // wrapping on overflow; if every part hashes to 1 the result is 954305. Both strings must
        // be non-null.
        return Integer.hashCode(this.chunkSize) + ((Long.hashCode(this.size) + ((this.format.hashCode() + ((this.filename.hashCode() + (Long.hashCode(this.id) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        return "SaveBegin(id=" + this.id + ", name=" + this.filename + ", mime=" + this.format + ", size=" + this.size + ", chunks=" + this.chunkSize + ')';
    }
}
