/*
 * Stand-in for the WebView support library's service-worker client adapter: the framework's
 * requests go to the compat client it wraps.
 */
package z;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public final class f_2 extends ServiceWorkerClient {
    public final w0.b_2 a;

    public f_2(w0.b_2 client) {
        this.a = client;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return a.shouldInterceptRequest(request);
    }
}
