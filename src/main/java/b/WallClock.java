/*
 * Clock handed to the document store. Kind 1, the only one built, returns the wall-clock time in
 * milliseconds.
 */
package b;

import kotlin.jvm.functions.Function0;

public final class WallClock implements Function0 {
    public final int a;

    public WallClock(int kind) {
        this.a = kind;
    }

    @Override // Function0
    public final Object invoke() {
        return System.currentTimeMillis();
    }
}
