/*
 * Stand-in for the WebView support library's entry for one WebView: a(webView) gives the adapter
 * over the glue's provider for it.
 */
package y;

import android.webkit.WebView;

import org.chromium.support_lib_glue.WebViewGlue;

public final class f_2 {
    private f_2() {
    }

    public static z.t_2 a(WebView webView) {
        return new z.t_2(WebViewGlue.createWebView(webView));
    }
}
