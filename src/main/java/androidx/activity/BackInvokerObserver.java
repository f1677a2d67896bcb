/*
 * Lifecycle observer that acts on ON_CREATE only: it hands ComponentActivity's
 * OnBackInvokedDispatcher to e0_2 as field e, then calls d with field g. Other events are ignored.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class BackInvokerObserver implements androidx.lifecycle.i_2 {
    public final e0_2 a;
    public final ComponentActivity b;

    public BackInvokerObserver(e0_2 dispatcher, ComponentActivity activity) {
        this.a = dispatcher;
        this.b = activity;
    }

    @Override
    public final void a(androidx.lifecycle.j_2 owner, androidx.lifecycle.g_2 event) {
        if (event == androidx.lifecycle.g_2.ON_CREATE) {
            OnBackInvokedDispatcher invoker = PlatformCalls.backInvokedDispatcher(b);
            e0_2 dispatcher = this.a;
            dispatcher.e = invoker;
            dispatcher.d(dispatcher.g);
        }
    }
}
