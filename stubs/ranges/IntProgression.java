/*
 * Stand-in for Kotlin's IntProgression: the ints from first towards last by step, iterated by an
 * IntProgressionIterator whose state ColorUtils reads directly.
 */
package ranges;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
