/*
 * Stand-in for the WebView boundary interface of one WebView, with the members called.
 */
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderBoundaryInterface {
    void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, InvocationHandler listener);

    InvocationHandler addDocumentStartJavaScript(String script, String[] allowedOriginRules);
}
