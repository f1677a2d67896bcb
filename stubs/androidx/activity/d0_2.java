/*
 * Stand-in for AndroidX's enabled-changed hook: a callback runs it after its enabled flag changes,
 * and the dispatcher then recounts its enabled callbacks.
 */
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class d0_2 implements Function0 {
    public final e0_2 a;

    public d0_2(e0_2 dispatcher) {
        this.a = dispatcher;
    }

    @Override // Function0
    public final Object invoke() {
        a.updateEnabledCallbacks();
        return Unit.INSTANCE;
    }
}
