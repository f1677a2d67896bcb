/*
 * Event carrying one piece of a save: the save's id, the piece's index and its string content, all
 * compared for equality.
 */
package app.bridge;

import events.Event;
import kotlin.jvm.internal.Intrinsics;

public final class SaveChunk extends Event {

    public final long id;
    public final int index;
    public final String chunk;

    public SaveChunk(long id, int i, String buffer) {
        this.id = id;
        this.index = i;
        this.chunk = buffer;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SaveChunk)) {
            return false;
        }

        SaveChunk saveChunk = (SaveChunk) obj;

        if (this.id != saveChunk.id) {
            return false;
        }

        if (this.index != saveChunk.index) {
            return false;
        }

        if (!Intrinsics.areEqual(this.chunk, saveChunk.chunk)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Computes (31 * hash(id) + index) * 31 + hash(chunk); id 1, index 2 and a chunk hash of 3
        // give 1026.
        return this.chunk.hashCode() + ((Integer.hashCode(this.index) + (Long.hashCode(this.id) * 31)) * 31);
    }

    @Override
    public String toString() {
        // Prints the whole chunk string under the data label, so long chunks yield long output.
        return "SaveChunk(id=" + this.id + ", seq=" + this.index + ", data=" + this.chunk + ')';
    }
}
