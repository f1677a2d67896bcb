/*
 * Stand-in for the WebView support library's WebView provider adapter; a is the glue's provider.
 */
package z;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class t_2 {
    public final WebViewProviderBoundaryInterface a;

    public t_2(WebViewProviderBoundaryInterface provider) {
        this.a = provider;
    }
}
