/*
 * The page WebView's client. Main-frame navigations are routed through the app.navigation events,
 * every request is offered to AppHelpers.serveDocument so the page can fetch the current document,
 * and page start, finish and load errors update MainActivity: pageLoaded, the bridge script where
 * no document-start script could be registered, the waiting document and the error panel.
 */
package com.syladex.pdf.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.AppHelpers;

import app.navigation.Blocked;
import app.navigation.Dial;
import app.navigation.External;
import app.navigation.InApp;
import app.navigation.ParsedUrl;
import app.navigation.Rewrite;
import app.navigation.SafetyUrlPolicy;
import app.navigation.SendTo;
import app.navigation.UrlParser;
import app.navigation.WebViewHost;

import com.syladex.pdf.MainActivity;
import com.syladex.pdf.R;

import events.Event;

import text.Strings;

public final class PdfWebViewClient extends WebViewClient {
    public final WebViewHost host;

    public PdfWebViewClient(WebViewHost host) {
        this.host = host;
    }

    /**
     * https on the app's own origin stays in the app, and http on its host is rewritten to https.
     * Other web links go outside, tel: and mailto: to a dialer or mail app, and every other
     * scheme is blocked.
     */
    public static Event route(String url) {
        SafetyUrlPolicy policy = MainActivity.config;
        if (policy.isOwnSecureUrl(url)) {
            return InApp.INSTANCE;
        }
        String scheme = UrlParser.extractScheme(url);
        if ("http".equals(scheme)) {
            ParsedUrl parsed = UrlParser.parseUrl(url);
            if (parsed != null && parsed.host.equals(policy.host)) {
                return new Rewrite("https" + Strings.trim(url).toString().substring(scheme.length()));
            }
            return new External(url);
        }
        if ("https".equals(scheme)) {
            return new External(url);
        }
        if ("tel".equals(scheme)) {
            return new Dial(url);
        }
        if ("mailto".equals(scheme)) {
            return new SendTo(url);
        }
        return Blocked.INSTANCE;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!request.isForMainFrame()) {
            return false;
        }
        MainActivity activity = (MainActivity) host;
        Event event = route(request.getUrl().toString());
        if (event instanceof InApp) {
            return false;
        }
        if (event instanceof Rewrite) {
            view.loadUrl(((Rewrite) event).url);
        } else if (event instanceof External) {
            activity.openExternalUrl(((External) event).url);
        } else if (event instanceof Dial) {
            activity.startExternalIntent(new Intent(Intent.ACTION_DIAL, Uri.parse(((Dial) event).url)));
        } else if (event instanceof SendTo) {
            activity.startExternalIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse(((SendTo) event).url)));
        }
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return AppHelpers.serveDocument(request.getUrl().toString(), request.getMethod(), request.isForMainFrame());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ((MainActivity) host).pageLoaded = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MainActivity activity = (MainActivity) host;
        if (!activity.documentStartScript && MainActivity.config.isOwnSecureUrl(url)) {
            view.evaluateJavascript(activity.bridgeScript, null);
        }
        // A load error keeps errorDetail set until the panel is hidden again.
        if (MainActivity.config.isPdfUrl(url) && activity.errorDetail == null) {
            activity.pageLoaded = true;
            activity.openPendingInPage();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) {
            return;
        }
        MainActivity activity = (MainActivity) host;
        activity.pageLoaded = false;
        activity.showError(R.string.error_generic_title, String.valueOf(error.getDescription()), R.string.error_generic_message);
    }
}
