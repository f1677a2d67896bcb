/*
 * Stand-in for AndroidX's lifecycle registry (lifecycle-runtime, not served by any registry here):
 * handleLifecycleEvent(event) passes an event to every observer, and an observer added later is
 * first brought up to the current state (created, or started).
 */
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleRegistry extends Lifecycle {
    public final LifecycleOwner owner;
    private final CopyOnWriteArrayList<LifecycleEventObserver> observers = new CopyOnWriteArrayList<>();
    private Event last;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver eventObserver = (LifecycleEventObserver) observer;
        observers.add(eventObserver);
        State state = getCurrentState();
        if (state.isAtLeast(State.CREATED)) {
            eventObserver.onStateChanged(owner, Event.ON_CREATE);
        }
        if (state.isAtLeast(State.STARTED)) {
            eventObserver.onStateChanged(owner, Event.ON_START);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return last == null ? State.INITIALIZED : last.getTargetState();
    }

    public void handleLifecycleEvent(Event event) {
        last = event;
        for (LifecycleEventObserver observer : observers) {
            observer.onStateChanged(owner, event);
        }
    }
}
