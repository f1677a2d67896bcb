/*
 * Event naming a save by its id alone, with equality and hashing over that id.
 */
package app.bridge;

import events.Event;

public final class SaveEnd extends Event {

    public final long id;

    public SaveEnd(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SaveEnd)) {
            return false;
        }

        if (this.id != ((SaveEnd) other).id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Equals Long.hashCode(id), which XORs the high and low halves, so an id of 2^32 hashes to
        // 1.
        return Long.hashCode(this.id) + (0 * 31);
    }

    @Override
    public String toString() {
        return "SaveEnd(id=" + this.id + ')';
    }
}
