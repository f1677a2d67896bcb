/*
 * The page WebView's chrome client: load progress drives the progress bar, and the page's file
 * chooser opens the document picker, whose answer comes back through deliverFileResult.
 */
package com.syladex.pdf.web;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.navigation.WebChromeHost;

import com.syladex.pdf.MainActivity;

import java.util.ArrayList;

public final class PdfChromeClient extends WebChromeClient {
    public final WebChromeHost host;

    public PdfChromeClient(WebChromeHost host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ProgressBar progressBar = ((MainActivity) host).pageProgress;
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * An earlier chooser still waiting is answered with null first. Only accept types that are
     * MIME types reach the picker, and "*&#47;*" stands in when there are none.
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        MainActivity activity = (MainActivity) host;
        activity.deliverFileResult(null);
        activity.filePathCallback = callback;
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (String type : params.getAcceptTypes()) {
            if (type != null && type.indexOf('/') > 0) {
                mimeTypes.add(type.trim());
            }
        }
        activity.pickFileLauncher.a(mimeTypes.isEmpty() ? new String[]{"*/*"} : mimeTypes.toArray(new String[0]));
        return true;
    }
}
