/*
 * Event naming a save by its numeric id alone; two instances are equal exactly when their ids
 * match.
 */
package app.bridge;

import events.Event;

public final class SaveAbort extends Event {

    public final long id;

    public SaveAbort(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SaveAbort)) {
            return false;
        }

        if (this.id != ((SaveAbort) other).id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so id 5 hashes to 5.
        return Long.hashCode(this.id) + (0 * 31);
    }

    @Override
    public String toString() {
        return "SaveAbort(id=" + this.id + ')';
    }
}
