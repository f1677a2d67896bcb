/*
 * Acts on the string result of a WebView JavaScript evaluation according to mode: a back press the
 * page did not consume, a check that may drop the secondary view, or the page's answer to a
 * document hand-over. Each branch tests for the literal "true", and any other value, null
 * included, takes the other path.
 */
package com.syladex.pdf;

import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.documents.model.DocumentRecord;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewCallback implements ValueCallback {
    /** 0 handles a back press, 1 an offline check of the secondary view, any other value a file hand-over. */
    public final int mode;

    /**
     * A WebView in modes 0 and 1, and the document id string in the hand-over mode.
     */
    public final Object arg;
    public final MainActivity activity;

    public WebViewCallback(WebView webView, MainActivity activity) {
        this.mode = 0;
        this.arg = webView;
        this.activity = activity;
    }

    public WebViewCallback(MainActivity activity, Object arg, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.arg = arg;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (mode) {
            case 0: {
                WebView view = (WebView) arg;
                String result = (String) value;
                MainActivity activity = this.activity;
                // The page did not handle the back press itself.
                if (!Intrinsics.areEqual(result, "true")) {
                    // Inside a PDF URL, or when the view has no history, the back press goes to
                    // handleBack instead of WebView history.
                    if (!MainActivity.config.isPdfUrl(view.getUrl()) && view.canGoBack()) {
                        view.goBack();
                    } else {
                        activity.handleBack();
                    }
                }
                return;
            }
            case 1: {
                WebView view = (WebView) arg;
                String result = (String) value;
                MainActivity activity = this.activity;
                // Only acts while the view is still the activity's secondary view.
                if (Intrinsics.areEqual(result, "true") && activity.secondaryWebView == view) {
                    // Releasing the view makes the identity check fail for any later answer about
                    // it.
                    activity.releaseSecondaryWebView();
                    String message = activity.getString(R.string.error_offline_title);
                    activity.showToast(message);
                }
                return;
            }
            default: {
                String id = (String) arg;
                String result = (String) value;
                MainActivity activity = this.activity;
                if (Intrinsics.areEqual(result, "true")) {
                    DocumentRecord pending = activity.pendingOpen;
                    // pendingOpen is cleared only when it still holds this id, so a late answer
                    // about an older document cannot clear a newer one.
                    if (Intrinsics.areEqual(pending != null ? pending.id : null, id)) {
                        activity.pendingOpen = null;
                    }
                } else {
                    // The document stays pending.
                    Log.w("ReworkPdf", "page did not take the file yet (" + result + ")");
                }
                return;
            }
        }
    }
}
