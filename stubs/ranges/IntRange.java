/*
 * Stand-in for Kotlin's IntRange, built as the app builds it: first, last and step.
 */
package ranges;

public final class IntRange extends IntProgression {
    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
