/*
 * Holds no state; the constructor accepts an OwnerHolder and discards it.
 */
package androidx.activity;

import callbacks.OwnerHolder;

public final class h0_2 {
    public h0_2(OwnerHolder owner) {}
}
