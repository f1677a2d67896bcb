/*
 * Stand-in for the Android System WebView's support-library glue, a host this machine lacks
 * (Robolectric runs no WebView engine). It supports the web message listener, document-start
 * scripts and algorithmic darkening. For each WebView it keeps the listeners and scripts
 * registered, and postMessage hands a page's message to the listener whose name and origin rules
 * match, as the page would. It also gives the framework a WebView provider whose
 * ServiceWorkerController keeps the settings and the client it is handed.
 */
package org.chromium.support_lib_glue;

import android.net.Uri;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Keeps each WebView's web message listeners and document-start scripts, and per-settings
 * darkening flags, in process-wide weak maps keyed by the framework objects; postMessage plays a
 * page's message to the matching listeners, and the static block installs a framework provider
 * serving only the service-worker controller.
 */
public final class WebViewGlue {
    /**
     * The real WebView glue reports many more features than these three.
     */
    private static final Set<String> FEATURES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT", "ALGORITHMIC_DARKENING")));
    private static final Map<WebView, Provider> PROVIDERS = new WeakHashMap<>();
    private static final Map<WebSettings, Boolean> DARKENING = Collections.synchronizedMap(new WeakHashMap<>());
    public static final ServiceWorkers SERVICE_WORKERS = new ServiceWorkers();

    static {
        try {
            Field field = WebViewFactory.class.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            if (field.get(null) == null) {
                field.set(null, Proxy.newProxyInstance(WebViewGlue.class.getClassLoader(), new Class<?>[]{WebViewFactoryProvider.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("getServiceWorkerController")) {
                                return SERVICE_WORKERS;
                            }
                            // Every provider call but getServiceWorkerController throws here,
                            // whereas the real WebView provider implements them all.
                            throw new UnsupportedOperationException(method.getName());
                        }));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private WebViewGlue() {
    }

    public static Set<String> supportedFeatures() {
        return FEATURES;
    }

    public static synchronized Provider createWebView(WebView view) {
        return PROVIDERS.computeIfAbsent(view, v -> new Provider());
    }

    // What has been registered for view, or null when nothing has.
    public static synchronized Provider provider(WebView view) {
        return PROVIDERS.get(view);
    }

    public static WebkitToCompatConverterBoundaryInterface converter() {
        return settings -> handler((WebSettingsBoundaryInterface) allow -> DARKENING.put(settings, allow));
    }

    public static boolean isAlgorithmicDarkeningAllowed(WebSettings settings) {
        return Boolean.TRUE.equals(DARKENING.get(settings));
    }

    /**
     * Posts data from a frame of sourceOrigin to the listeners named jsObjectName whose origin
     * rules allow it, and returns how many received it.
     */
    public static int postMessage(WebView view, String jsObjectName, Uri sourceOrigin, boolean isMainFrame, String data) {
        Provider provider = provider(view);
        if (provider == null) {
            return 0;
        }
        InvocationHandler message = handler((WebMessageBoundaryInterface) () -> data);
        // Replies from a listener go nowhere in this stub, while the real reply proxy posts them
        // back to the page.
        InvocationHandler reply = (proxy, method, args) -> null;
        int delivered = 0;
        for (Listener listener : new ArrayList<>(provider.listeners)) {
            if (listener.name.equals(jsObjectName) && allows(listener.originRules, sourceOrigin)) {
                try {
                    Method onPostMessage = WebMessageListenerBoundaryInterface.class.getMethod("onPostMessage",
                            WebView.class, InvocationHandler.class, Uri.class, boolean.class, InvocationHandler.class);
                    listener.handler.invoke(null, onPostMessage, new Object[]{view, message, sourceOrigin, isMainFrame, reply});
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable e) {
                    throw new IllegalStateException(e);
                }
                delivered++;
            }
        }
        return delivered;
    }

    // A rule is "*" or an origin such as https://host[:port].
    public static boolean allows(String[] originRules, Uri origin) {
        String text = origin.getScheme() + "://" + origin.getEncodedAuthority();
        for (String rule : originRules) {
            if (rule.equals("*") || rule.equalsIgnoreCase(text)) {
                return true;
            }
        }
        return false;
    }

    private static InvocationHandler handler(Object target) {
        return (proxy, method, args) -> method.invoke(target, args);
    }

    public static final class Listener {
        public final String name;
        public final String[] originRules;
        public final InvocationHandler handler;

        Listener(String name, String[] originRules, InvocationHandler handler) {
            this.name = name;
            this.originRules = originRules;
            this.handler = handler;
        }
    }

    public static final class Script {
        public final String source;
        public final String[] originRules;

        Script(String source, String[] originRules) {
            this.source = source;
            this.originRules = originRules;
        }
    }

    // What one WebView has registered.
    public static final class Provider implements WebViewProviderBoundaryInterface {
        public final List<Listener> listeners = new ArrayList<>();
        public final List<Script> scripts = new ArrayList<>();

        @Override
        public void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, InvocationHandler listener) {
            listeners.add(new Listener(jsObjectName, allowedOriginRules, listener));
        }

        @Override
        public InvocationHandler addDocumentStartJavaScript(String script, String[] allowedOriginRules) {
            scripts.add(new Script(script, allowedOriginRules));
            // Calling remove on the real ScriptHandler unregisters its script; this handler
            // ignores it, so the script stays in scripts.
            return (proxy, method, args) -> null;
        }
    }

    public static final class ServiceWorkers extends ServiceWorkerController {
        public final Settings settings = new Settings();
        public ServiceWorkerClient client;

        @Override
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
            return settings;
        }

        @Override
        public void setServiceWorkerClient(ServiceWorkerClient client) {
            this.client = client;
        }
    }

    public static final class Settings extends ServiceWorkerWebSettings {
        public int cacheMode = WebSettings.LOAD_DEFAULT;
        public boolean allowContentAccess = true;
        public boolean allowFileAccess;
        public boolean blockNetworkLoads;

        @Override
        public void setCacheMode(int mode) {
            cacheMode = mode;
        }

        @Override
        public int getCacheMode() {
            return cacheMode;
        }

        @Override
        public void setAllowContentAccess(boolean allow) {
            allowContentAccess = allow;
        }

        @Override
        public boolean getAllowContentAccess() {
            return allowContentAccess;
        }

        @Override
        public void setAllowFileAccess(boolean allow) {
            allowFileAccess = allow;
        }

        @Override
        public boolean getAllowFileAccess() {
            return allowFileAccess;
        }

        @Override
        public void setBlockNetworkLoads(boolean flag) {
            blockNetworkLoads = flag;
        }

        @Override
        public boolean getBlockNetworkLoads() {
            return blockNetworkLoads;
        }
    }
}
