/*
 * Stand-in for a Kotlin lazy value: a() runs the initializer once, on first use, and keeps what it
 * gave.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class LazyHolder {
    private Function0 initializer;
    private Object value;

    public LazyHolder(Function0 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object a() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
