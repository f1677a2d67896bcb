/*
 * Mutable holder for one StateHolder, null until a is assigned.
 */
package androidx.activity;

import store.StateHolder;

public final class l {
    public StateHolder a;
}
