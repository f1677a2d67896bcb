/*
 * Holds per-activity state: a d0_2 field that the constructor leaves null, an enabled flag that
 * starts true, and an empty listener list. While enabled, the back dispatcher hands it back
 * presses, and it asks the page first.
 */
package com.syladex.pdf;

import android.webkit.WebView;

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

	/**
	 * The page answers "true" when it handled back itself, and WebViewCallback mode 0 takes it
	 * from there. With no WebView the press goes straight to handleBack.
	 */
	public final void handleOnBackPressed() {
		final WebView webView = activity.webView;
		if (webView == null) {
			activity.handleBack();
			return;
		}
		webView.evaluateJavascript("(function(){return !!(window.__reworkPdfBack&&window.__reworkPdfBack());})()", new WebViewCallback(webView, activity));
	}
}
