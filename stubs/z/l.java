/*
 * Stand-in for several WebView support library adapters that share this name, each over the
 * object in a: the service-worker settings (d() fetches the framework's on first use), a
 * WebSettings boundary (e() allows algorithmic darkening), a web message listener (the glue calls
 * onPostMessage), the glue's converter, and the view-model store's map.
 */
package z;

import android.net.Uri;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

import y.WebMessageListener;

public class l {
    public Object a;

    public l(Object a) {
        this.a = a;
    }

    public ServiceWorkerWebSettings d() {
        if (a == null) {
            a = ServiceWorkerController.getInstance().getServiceWorkerWebSettings();
        }
        return (ServiceWorkerWebSettings) a;
    }

    public void e() {
        ((WebSettingsBoundaryInterface) a).setAlgorithmicDarkeningAllowed(true);
    }

    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface boundary = (WebMessageBoundaryInterface) w0.b_2.e(WebMessageBoundaryInterface.class, message);
        ((WebMessageListener) a).onPostMessage(view, new y.d_2(boundary.getData(), 0), sourceOrigin, isMainFrame, new y.a_2(replyProxy));
    }
}
