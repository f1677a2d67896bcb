/*
 * Stand-in for a Kotlin lazy value: a() runs the initializer once, on first use, and keeps what it
 * gave.
 */
package androidx.activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyHolder {
    private final Lazy value;

    public LazyHolder(Function0 initializer) {
        this.value = LazyKt.lazy(initializer);
    }

    public Object a() {
        return value.getValue();
    }
}
