/*
 * Stand-in for the WebView support library's converter holder: a is over the glue's converter.
 */
package z;

import org.chromium.support_lib_glue.WebViewGlue;

public final class r_2 {
    public static final l a = new l(WebViewGlue.converter());

    private r_2() {
    }
}
