/*
 * Holds per-activity state: a d0_2 field that the constructor leaves null, an enabled flag that
 * starts true, and an empty listener list.
 */
package com.syladex.pdf;

import androidx.activity.d0_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
	public final MainActivity activity;
	public d0_2 backCallback;
	public boolean enabled;
	public final CopyOnWriteArrayList listeners;

	public CallbackRegistry(final MainActivity mainActivity) {
		this.activity = mainActivity;
		this.enabled = true;
		// Iterators of a CopyOnWriteArrayList work on a snapshot, so listeners can be added or
		// removed during a pass over them.
		this.listeners = new CopyOnWriteArrayList();
	}
}
