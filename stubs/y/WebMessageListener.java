/*
 * Stand-in for the WebView support library's web message listener, which PdfBridge implements.
 */
package y;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageListener {
    void onPostMessage(WebView view, d_2 message, Uri sourceOrigin, boolean isMainFrame, a_2 replyProxy);
}
