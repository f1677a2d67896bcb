/*
 * Lifecycle observer whose reaction is chosen by the kind given at construction. Kind 0 cancels
 * pending input events on the activity's decor view at ON_STOP; kind 1 tears down the activity's
 * stored entries and fully-drawn reporter at ON_DESTROY; any other kind flips a t.d_2 registry's f
 * flag at ON_START and ON_STOP. Events other than those named are ignored.
 */
package androidx.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleReaction implements LifecycleEventObserver {

    public final int a;
    public final Object b;

    public LifecycleReaction(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch(a) {
            case 0:
                Activity activity = (ComponentActivity) b;
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // peekDecorView returns null when no decor view has been created yet, so
                        // nothing is cancelled in that case.
                        View decorView = window.peekDecorView();
                        if (decorView != null) {
                            decorView.cancelPendingInputEvents();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ComponentActivity componentActivity = (ComponentActivity) b;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Cleared on every destroy, including configuration changes.
                    componentActivity.b.b = null;
                    // During a configuration change the activity is being recreated, so the stored
                    // entries are kept rather than cleared.
                    if (!componentActivity.isChangingConfigurations()) {
                        z.l state = componentActivity.b();
                        Iterator it = ((LinkedHashMap)state.a).values().iterator();
                        while (it.hasNext()) {
                            androidx.lifecycle.u_2 viewModelStore = (androidx.lifecycle.u_2) it.next();
                            viewModelStore.getClass();
                            HashMap hashMap = viewModelStore.a;
                            if (hashMap != null) {
                                // Each map and set is walked while holding its own lock, and every
                                // value and Closeable is passed to u_2.a in turn.
                                synchronized (hashMap) {
                                    Iterator it2 = viewModelStore.a.values().iterator();
                                    while (it2.hasNext()) {
                                        androidx.lifecycle.u_2.a(it2.next());
                                    }
                                }
                            }
                            LinkedHashSet linkedHashSet = viewModelStore.b;
                            if (linkedHashSet != null) {
                                synchronized (linkedHashSet) {
                                    Iterator it3 = viewModelStore.b.iterator();
                                    while (it3.hasNext()) {
                                        androidx.lifecycle.u_2.a((Closeable) it3.next());
                                    }
                                }
                            }
                        }
                        ((LinkedHashMap)state.a).clear();
                    }
                    NextDrawExecutor reportFullyDrawn = componentActivity.f;
                    Activity activity2 = reportFullyDrawn.d;
                    // The reporter's pending callbacks and draw listener are removed from the
                    // decor view on every destroy, whatever the configuration-change check
                    // decided.
                    activity2.getWindow().getDecorView().removeCallbacks(reportFullyDrawn);
                    activity2.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(reportFullyDrawn);
                    return;
                }
                return;
            default:
                t.d_2 registry = (t.d_2) b;
                Intrinsics.checkNotNullParameter(registry, "this$0");
                if (event == Lifecycle.Event.ON_START) {
                    // f becomes true at ON_START and false at ON_STOP; other events such as
                    // ON_RESUME leave it unchanged.
                    registry.f = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.f = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
