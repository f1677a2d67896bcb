/*
 * Holds no state; the constructor accepts a Function1 and discards it.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class h0_2 {
    public h0_2(Function1 owner) {}
}
