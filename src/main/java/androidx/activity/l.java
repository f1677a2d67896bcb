/*
 * Mutable holder for one view-model store (z.l), null until a is assigned.
 */
package androidx.activity;

public final class l {
    public z.l a;
}
