/*
 * Stand-in for Kotlin's IntProgressionIterator with its state in public fields, which ColorUtils
 * steps by hand: next is the value to hand out, hasNext whether there is one, and finalElement the
 * progression's last element as kotlin-stdlib computes it.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator<Integer> {
    public final int finalElement;
    public final int step;
    public int next;
    public boolean hasNext;

    public IntProgressionIterator(int first, int last, int step) {
        this.finalElement =
                kotlin.ranges.IntProgression.Companion.fromClosedRange(first, last, step).getLast();
        this.step = step;
        this.hasNext = step > 0 ? first <= finalElement : first >= finalElement;
        this.next = hasNext ? first : finalElement;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        int value = next;
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
