/*
 * Click handler that loads the configured start URL in the activity's WebView. If no WebView
 * exists yet it creates one first, and it does nothing if that attach fails.
 */
package com.syladex.pdf;

import android.view.View;
import android.webkit.WebView;

public final class LoadUrlClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LoadUrlClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.webView == null) {
            if (!mainActivity.attachWebView()) {
                return;
            } else {
                // Service-worker settings are applied only when the WebView was created by this
                // click.
                MainActivity.applyServiceWorkerSettings();
            }
        }
        mainActivity.hideError();
        String url = MainActivity.config.pdfUrlPrefix;
        // The URL is recorded on the activity before loading, so the stored start URL matches what
        // is shown.
        mainActivity.startUrl = url;
        WebView app = mainActivity.webView;
        if (app != null) {
            app.loadUrl(url);
        }
    }
}
