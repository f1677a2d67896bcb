/*
 * Stand-in for the WebView support library's WebView-only features: j algorithmic darkening, l
 * the web message listener, m the document-start script. b() asks the glue; a() is the error for
 * an unsupported one.
 */
package z;

import org.chromium.support_lib_glue.WebViewGlue;

public final class q_2 {
    public static final q_2 j = new q_2("ALGORITHMIC_DARKENING");
    public static final q_2 l = new q_2("WEB_MESSAGE_LISTENER");
    public static final q_2 m = new q_2("DOCUMENT_START_SCRIPT");

    public final String name;

    private q_2(String name) {
        this.name = name;
    }

    public boolean b() {
        return WebViewGlue.supportedFeatures().contains(name);
    }

    public static UnsupportedOperationException a() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
