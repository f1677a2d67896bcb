/*
 * Stand-in for AndroidX's FullyDrawnReporter: a is its lock and b whether fully drawn was reported.
 */
package androidx.activity;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class FullyDrawnReporter {
    public final Object a = new Object();
    public boolean b;

    public FullyDrawnReporter(Executor executor, Function0 reportFullyDrawn) {
    }
}
