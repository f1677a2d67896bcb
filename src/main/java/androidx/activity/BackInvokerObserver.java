/*
 * Lifecycle observer that acts on ON_CREATE only: it hands ComponentActivity's
 * OnBackInvokedDispatcher to e0_2 as field e, then calls d with field g. Other events are ignored.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BackInvokerObserver implements LifecycleEventObserver {
    public final e0_2 a;
    public final ComponentActivity b;

    public BackInvokerObserver(e0_2 dispatcher, ComponentActivity activity) {
        this.a = dispatcher;
        this.b = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            OnBackInvokedDispatcher invoker = PlatformCalls.backInvokedDispatcher(b);
            e0_2 dispatcher = this.a;
            dispatcher.e = invoker;
            dispatcher.d(dispatcher.g);
        }
    }
}
