/*
 * Stand-in for Kotlin's IntProgressionIterator with its state in public fields, which ColorUtils
 * steps by hand: next is the value to hand out, hasNext whether there is one, and finalElement the
 * last value.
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
        this.finalElement = last;
        this.step = step;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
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
