/*
 * Stand-in for parts of the WebView support library (AndroidX webkit) that share this name: p asks
 * whether a feature is supported (the service-worker ones come with the framework from API 24,
 * the others when the WebView glue lists them), e wraps a glue object in a boundary interface, and
 * instances are the base of the service-worker client and the insets controllers.
 */
package w0;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_glue.WebViewGlue;

public class b_2 {

    public static boolean p(String feature) {
        if (feature.startsWith("SERVICE_WORKER_")) {
            return Build.VERSION.SDK_INT >= 24;
        }
        return WebViewGlue.supportedFeatures().contains(feature);
    }

    public static Object e(Class<?> type, InvocationHandler handler) {
        return handler == null ? null : Proxy.newProxyInstance(b_2.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return null;
    }

    public void w(boolean light) {
    }

    public void v(boolean light) {
    }
}
