/*
 * Mutable holder for one view-model store (z.l), null until a is assigned.
 */
package androidx.activity;

public final class ViewModelStoreHolder {
    public z.l a;
}
