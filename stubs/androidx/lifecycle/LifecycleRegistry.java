/*
 * Stand-in for AndroidX's lifecycle registry: b(event) passes an event to every observer, and an
 * observer added later is first brought up to the current state (created, or started).
 */
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleRegistry {
    public final j_2 owner;
    private final CopyOnWriteArrayList<i_2> observers = new CopyOnWriteArrayList<>();
    private g_2 last;

    public LifecycleRegistry(j_2 owner) {
        this.owner = owner;
    }

    public void a(i_2 observer) {
        observers.add(observer);
        if (last == g_2.ON_CREATE || last == g_2.ON_START || last == g_2.ON_STOP) {
            observer.a(owner, g_2.ON_CREATE);
        }
        if (last == g_2.ON_START) {
            observer.a(owner, g_2.ON_START);
        }
    }

    public void b(g_2 event) {
        last = event;
        for (i_2 observer : observers) {
            observer.a(owner, event);
        }
    }
}
