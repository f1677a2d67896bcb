/*
 * Holds no state; the constructor accepts a Function1 and discards it.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {
    public SystemBarStyle(Function1 owner) {}
}
