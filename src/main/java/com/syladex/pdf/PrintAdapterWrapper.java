/*
 * Wraps the WebView's print adapter and passes each print framework call straight through, adding
 * one step when the job ends. onFinish lets the delegate finish first, then posts a
 * PayloadRunnable built from the activity, the web view and 4 to the activity's handler. That work
 * therefore runs later on the handler's thread, not inside the framework callback.
 */
package com.syladex.pdf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

import androidx.activity.PayloadRunnable;

/**
 * A delegating {@link PrintDocumentAdapter} that forwards every framework call to the
 * real {@code WebView}-backed adapter and, on {@link #onFinish()}, posts a follow-up
 * task for the web view to the activity's handler.
 */
public final class PrintAdapterWrapper extends PrintDocumentAdapter {
	public final PrintDocumentAdapter delegate;
	public final MainActivity activity;
	public final WebView webView;

	public PrintAdapterWrapper(
		final PrintDocumentAdapter delegate,
		final MainActivity activity,
		final WebView wv
	) {
		this.delegate = delegate;
		this.activity = activity;
		this.webView = wv;
	}

	@Override
	public void onFinish() {
		this.delegate.onFinish();
		final MainActivity activity = this.activity;
		activity.handler.post(new PayloadRunnable(activity, this.webView, 4));
	}

	@Override
	public void onStart() {
		this.delegate.onStart();
	}

	@Override
	public void onLayout(
		final PrintAttributes oldAttributes,
		final PrintAttributes newAttributes,
		final CancellationSignal cancellationSignal,
		final LayoutResultCallback callback,
		final Bundle extras
	) {
		// Layout and write results reach the framework through the original callback objects, so
		// the wrapper never sees page counts or output.
		this.delegate.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
	}

	@Override
	public void onWrite(
		final PageRange[] pages,
		final ParcelFileDescriptor destination,
		final CancellationSignal cancellationSignal,
		final WriteResultCallback callback
	) {
		this.delegate.onWrite(pages, destination, cancellationSignal, callback);
	}
}
