/*
 * Stand-in for AndroidX's back dispatcher. b holds the callbacks in the order added, c the one in
 * progress, e the platform OnBackInvokedDispatcher (API 33 and up) and g whether any callback is
 * enabled. c() hands a back press to the newest enabled callback, else to the fallback; while one
 * is enabled, d keeps a platform back callback registered that does the same.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.syladex.pdf.CallbackRegistry;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class e0_2 {
    public final ArrayDeque<CallbackRegistry> b = new ArrayDeque<>();
    public CallbackRegistry c;
    public Object e;
    public boolean g;
    private final Runnable fallback;
    private Object platformCallback;
    private boolean platformRegistered;

    public e0_2(Runnable fallback) {
        this.fallback = fallback;
    }

    // The callback is removed through its TwoFieldHolder handle when the owner is destroyed.
    public final void a(LifecycleOwner owner, CallbackRegistry callback) {
        TwoFieldHolder handle = new TwoFieldHolder(this, callback);
        b.add(callback);
        callback.listeners.add(handle);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                handle.cancel();
            }
        });
        callback.backCallback = new d0_2(this);
        updateEnabledCallbacks();
    }

    public final void c() {
        CallbackRegistry found = null;
        for (Iterator<CallbackRegistry> it = b.descendingIterator(); it.hasNext(); ) {
            CallbackRegistry callback = it.next();
            if (callback.enabled) {
                found = callback;
                break;
            }
        }
        c = null;
        if (found != null) {
            found.handleOnBackPressed();
            return;
        }
        fallback.run();
    }

    public final void d(boolean enabled) {
        if (Build.VERSION.SDK_INT < 33 || e == null) {
            return;
        }
        if (platformCallback == null) {
            platformCallback = (OnBackInvokedCallback) this::c;
        }
        if (enabled && !platformRegistered) {
            PlatformCalls.registerBackCallback(e, platformCallback);
            platformRegistered = true;
        } else if (!enabled && platformRegistered) {
            PlatformCalls.unregisterBackCallback(e, platformCallback);
            platformRegistered = false;
        }
    }

    public final void updateEnabledCallbacks() {
        boolean enabled = false;
        for (CallbackRegistry callback : b) {
            enabled |= callback.enabled;
        }
        g = enabled;
        d(enabled);
    }
}
