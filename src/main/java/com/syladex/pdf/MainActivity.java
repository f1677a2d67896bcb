/*
 * Hosts the app's single WebView screen: it loads config.pdfUrlPrefix, injects the bundled
 * rework-pdf.js bridge script, and passes picked or shared document URIs to a background read
 * before the page opens them. onCreate binds the layout views and wires insets, back handling and
 * the save manager. It then builds the WebView through attachWebView and createWebView, or shows
 * the error panel if no WebView can be made. openUri, busyCount, timeoutToken and requestId
 * together track one file open at a time: a new open cancels the previous task, and both the load
 * task and the stall check receive the new requestId. The static config, activeDocument and
 * sessionHolder are shared by every instance, while onDestroy tears down dialogs, callbacks,
 * executors and both WebViews.
 */
package com.syladex.pdf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.ServiceWorkerController;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.TwoFieldHolder;
import androidx.activity.NightModeCheck;
import androidx.activity.AppHelpers;
import androidx.activity.SystemBarStyle;
import androidx.activity.r_2;
import androidx.activity.u_2;
import androidx.activity.v_2;
import androidx.activity.w_2;

import app.bridge.BridgeHost;
import app.documents.DocumentContract;
import app.documents.model.DocumentRecord;
import app.documents.model.PdfInputSession;
import app.navigation.ColorUtils;
import app.navigation.SafetyUrlPolicy;
import app.navigation.WebChromeHost;
import app.navigation.WebViewHost;

import com.syladex.pdf.bridge.PdfBridge;
import com.syladex.pdf.web.PdfChromeClient;
import com.syladex.pdf.web.PdfWebViewClient;

import download.FileChooserLauncher;

import mime.SaveCleanupTask;
import mime.SaveManager;
import mime.SaveResultListener;

import q.d0_2;
import q.e0_2;

import store.DocumentStore;

import z.l;
import z.n_2;
import z.q_2;
import z.t_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Acts as the WebViewHost, WebChromeHost and BridgeHost that it passes as this into
 * PdfWebViewClient, PdfChromeClient, PdfBridge and SaveManager, so page, chrome and bridge events
 * come back to this activity.
 */
public final class MainActivity extends ComponentActivity implements WebViewHost, WebChromeHost, BridgeHost {

    /**
     * Shared by every instance. Its baseUrl is the only origin allowed for the message listener
     * and the document-start script, and its nativePrefix builds the document URLs handed to the
     * page.
     */
    public static final SafetyUrlPolicy config = new SafetyUrlPolicy();

    /**
     * Process-wide holder of the current document record. Reads lock on it, and onDestroy clears
     * its current field under the same lock.
     */
    public static final DocumentStore activeDocument = new DocumentStore(new b.WallClock(1));

    /**
     * Built once at class load from the shared config and activeDocument, so every activity
     * instance sees the same pair.
     */
    public static final TwoFieldHolder sessionHolder = new TwoFieldHolder(config, activeDocument);

    /**
     * Main-thread handler. Stall checks are posted with timeoutToken so that cancelOpenTask
     * removes only those, while onDestroy removes everything.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs FileLoadTask reads. It has a core size of 0, a maximum of 4 and a SynchronousQueue, so
     * nothing waits in a backlog. A fifth concurrent submission is rejected, and openUri turns
     * that rejection into handleOpenRejected.
     */
    public final ThreadPoolExecutor executor;

    public final b.g_2 pickFileLauncher;

    public final b.g_2 pickFilesLauncher;

    public FrameLayout rootFrame;

    public View statusScrim;

    public FrameLayout contentFrame;

    public FrameLayout webHolder;

    public ProgressBar pageProgress;

    public View errorView;

    public TextView errorTitle;

    public TextView errorMessage;

    public Button retryButton;

    public View busyView;

    public ProgressBar busySpinner;

    public TextView busyText;

    public WebView webView;

    public WebView secondaryWebView;

    /**
     * Set to config.pdfUrlPrefix just before the first load. It stays null when no WebView could
     * be built.
     */
    public String startUrl;

    /**
     * Night-mode bits of the last applied configuration. onConfigurationChanged restyles only when
     * these change.
     */
    public int uiMode;

    public final Object lock;

    /**
     * Pending file-chooser callback. deliverFileResult clears it before invoking it, so a result
     * is delivered at most once.
     */
    public ValueCallback filePathCallback;

    public CallbackRegistry backCallback;

    public AlertDialog alertDialog;

    public SaveManager loader;

    public FileChooserLauncher webBridge;

    /**
     * Asset script with the config JSON substituted. It is empty until attachWebView reads it.
     */
    public String bridgeScript;

    /**
     * Computed once from the first WebView's default string plus the app suffix, then reused
     * unchanged for any later WebView.
     */
    public String userAgent;

    /**
     * True only when addDocumentStartJavaScript succeeded for the main WebView.
     */
    public boolean documentStartScript;

    public boolean pageLoaded;

    /**
     * Starts true. showError and showWebViewMissingError set it to false.
     */
    public boolean contentOk;

    public String errorDetail;

    /**
     * Counts showBusy calls not yet matched by decrementBusy. The busy pill hides only when the
     * count falls back to 0, and it never goes below 0.
     */
    public int busyCount;

    /**
     * Session of the in-flight open. While set, it holds one busy count, which cancelOpenTask
     * releases.
     */
    public PdfInputSession openTask;

    /**
     * Incremented by every openUri call and passed with the matching uri to both FileLoadTask and
     * StallCheckTask.
     */
    public int requestId;

    /**
     * Saved across recreation under rework.pdf.shownUri and reopened with restoring set to true.
     */
    public Uri shownUri;

    /**
     * Document waiting to be handed to the page by openPendingInPage. It is dropped once it is no
     * longer activeDocument's current record.
     */
    public DocumentRecord pendingOpen;

    /**
     * Invoked with null and then cleared in onDestroy.
     */
    public SaveResultListener pendingCancel;

    /**
     * Identity token used with postAtTime so that only stall checks are removed, not other posted
     * work.
     */
    public final Object timeoutToken;

    /**
     * Registers both activity-result launchers and builds the read executor during construction.
     * The string fields start empty rather than null, so createWebView can test userAgent.length()
     * without a null check.
     */
    public MainActivity() {
        DocumentContract openDocument = new DocumentContract(0);
        // Registered through f with ActivityCallback mode 2 and DocumentContract(0); the second
        // launcher uses mode 3 and DocumentContract(1).
        this.pickFileLauncher = f(new ActivityCallback(this, 2), openDocument);
        DocumentContract openDocuments = new DocumentContract(1);
        this.pickFilesLauncher = f(new ActivityCallback(this, 3), openDocuments);
        // Idle threads above the core size of 0 exit after 30 seconds, so no reader threads remain
        // once opens stop.
        this.executor = new ThreadPoolExecutor(
                0,
                4,
                30L,
                TimeUnit.SECONDS,
                new SynchronousQueue(),
                new ReadThreadFactory());
        this.bridgeScript = "";
        this.userAgent = "";
        this.contentOk = true;
        this.lock = new Object();
        this.timeoutToken = new Object();
    }

    /**
     * Restricts service-worker fetches. All of it runs only when w0.b_2.p returns true for the
     * basic feature name, and each setting runs only when its own feature name passes too. File
     * and content access are turned off to match the page WebView settings. An interception client
     * wrapping NativeServiceWorkerClient is then installed, with the ServiceWorkerController
     * instance fetched lazily into controller.a. A RuntimeException is logged and skips the
     * remaining settings.
     */
    public static void applyServiceWorkerSettings() {
        if (w0.b_2.p("SERVICE_WORKER_BASIC_USAGE")) {
            try {
                b.g_2 controller = y.c_2.a;
                Intrinsics.checkNotNullExpressionValue(controller, "getInstance(...)");
                l settings = (l) controller.c;
                Intrinsics.checkNotNullExpressionValue(settings, "getServiceWorkerWebSettings(...)");
                if (w0.b_2.p("SERVICE_WORKER_FILE_ACCESS")) {
                    settings.d().setAllowFileAccess(false);
                }
                if (w0.b_2.p("SERVICE_WORKER_CONTENT_ACCESS")) {
                    settings.d().setAllowContentAccess(false);
                }
                if (w0.b_2.p("SERVICE_WORKER_BLOCK_NETWORK_LOADS")) {
                    settings.d().setBlockNetworkLoads(false);
                }
                if (w0.b_2.p("SERVICE_WORKER_CACHE_MODE")) {
                    // Cache mode -1 is WebSettings.LOAD_DEFAULT, the same mode createWebView sets
                    // on the page WebView.
                    settings.d().setCacheMode(-1);
                }
                if (w0.b_2.p("SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST")) {
                    NativeServiceWorkerClient nativeServiceWorkerClient = NativeServiceWorkerClient.INSTANCE;
                    if (nativeServiceWorkerClient == null) {
                        if ((ServiceWorkerController) controller.a == null) {
                            controller.a = ServiceWorkerController.getInstance();
                        }
                        ((ServiceWorkerController) controller.a).setServiceWorkerClient(null);
                        return;
                    }
                    if ((ServiceWorkerController) controller.a == null) {
                        controller.a = ServiceWorkerController.getInstance();
                    }
                    ((ServiceWorkerController) controller.a).setServiceWorkerClient(new z.f_2(nativeServiceWorkerClient));
                }
            } catch (RuntimeException e) {
                Log.w("ReworkPdf", "service worker settings", e);
            }
        }
    }

    /**
     * Used when createWebView could not build a WebView. It sets errorDetail to an empty string
     * rather than null (hideError uses null) and shows the generic title with the missing-WebView
     * message. Unlike showError, it leaves pageProgress untouched.
     */
    public final void showWebViewMissingError() {
        contentOk = false;
        errorDetail = "";
        TextView textView = errorTitle;
        if (textView != null) {
            textView.setText(R.string.error_generic_title);
            TextView textView2 = errorMessage;
            if (textView2 != null) {
                textView2.setText(R.string.webview_missing);
                View view = errorView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("errorView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("errorMessage");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("errorTitle");
            throw null;
        }
    }

    /**
     * Hands the chooser result to the stored callback; a null result means a cancel, which is what
     * onDestroy sends. The field is cleared before the call, so a callback that throws or
     * re-enters cannot receive a second value.
     */
    public final void deliverFileResult(Uri[] result) {
        ValueCallback callback = filePathCallback;
        if (callback == null) {
            return;
        }
        filePathCallback = null;
        try {
            callback.onReceiveValue(result);
        } catch (RuntimeException e) {
            Log.w("ReworkPdf", "file callback failed", e);
        }
    }

    /**
     * Paints the status scrim with top and the root frame with bottom. It picks an e0_2, d0_2 or
     * q.c0_2 wrapper by SDK level (35 and up, 30 and up, older) and passes !ColorUtils.isDark(top)
     * to w. Only on SDK 27 and up does it also pass !ColorUtils.isDark(bottom) to v. Both views
     * must already be bound, or the call ends in throw null.
     */
    public final void applySystemBarColors(int top, int bottom) {
        View view = statusScrim;
        if (view != null) {
            view.setBackgroundColor(top);
            FrameLayout frameLayout = rootFrame;
            if (frameLayout != null) {
                frameLayout.setBackgroundColor(bottom);
                Window window = getWindow();
                getWindow().getDecorView();
                int i = Build.VERSION.SDK_INT;
                w0.b_2 insetsController;
                if (i >= 35) {
                    insetsController = new e0_2(window);
                } else if (i >= 30) {
                    insetsController = new d0_2(window);
                } else {
                    insetsController = new q.c0_2(window);
                }
                insetsController.w(!ColorUtils.isDark(top));
                if (Build.VERSION.SDK_INT >= 27) {
                    insetsController.v(!ColorUtils.isDark(bottom));
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("statusScrim");
        throw null;
    }

    /**
     * Detaches and destroys the secondary WebView if one exists. The field is nulled first, so a
     * second call does nothing. A plain WebViewClient is swapped in before destroy so that late
     * callbacks no longer reach PdfWebViewClient, and the page progress bar is hidden afterwards.
     */
    public final void releaseSecondaryWebView() {
        WebView webView = this.secondaryWebView;
        if (webView == null) {
            return;
        }
        this.secondaryWebView = null;
        FrameLayout frameLayout = this.webHolder;
        if (frameLayout != null) {
            frameLayout.removeView(webView);
            webView.stopLoading();
            webView.setWebViewClient(new WebViewClient());
            webView.destroy();
            ProgressBar progressBar = this.pageProgress;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("progress");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("webHolder");
        throw null;
    }

    /**
     * Builds the main WebView and prepares its bridge, then adds it to webHolder at index 0, full
     * size, beneath any other children of webHolder. It returns false only when createWebView
     * returns null. Any other failure, including a missing asset, is rethrown unchecked through
     * sneakyThrow. Registering the message listener and the document-start script are each guarded
     * by a feature name and limited to config.baseUrl, and a RuntimeException in either is logged
     * without stopping attachment.
     */
    public final boolean attachWebView() {
        try {
            WebView webViewCreateWebView = createWebView();
            if (webViewCreateWebView == null) {
                return false;
            }
            String origin = config.baseUrl;
            Intrinsics.checkNotNullParameter(origin, "origin");
            if (w0.b_2.p("WEB_MESSAGE_LISTENER")) {
                // PdfBridge receives messages posted to the page-side ReworkPdfNative listener,
                // and only from the single origin in allowedOrigins.
                PdfBridge pdfBridge = new PdfBridge(origin, this, null);
                try {
                    Set<String> allowedOrigins = Collections.singleton(origin);
                    Intrinsics.checkNotNullExpressionValue(allowedOrigins, "singleton(...)");
                    if (!q_2.l.b()) {
                        throw q_2.a();
                    }
                    t_2 provider = y.f_2.a(webViewCreateWebView);
                    String[] originArray = allowedOrigins.toArray(new String[0]);
                    WebViewProviderBoundaryInterface boundary = provider.a;
                    l listener = new l(pdfBridge);
                    boundary.addWebMessageListener("ReworkPdfNative", originArray, new w0.a_2(listener));
                } catch (RuntimeException e) {
                    Log.w("ReworkPdfBridge", "addWebMessageListener failed", e);
                }
            }
            // Config object carrying version 1.1.0 and nativePrefix. Its JSON text is pasted into
            // the script in place of each placeholder.
            JSONObject jSONObject = new JSONObject()
                    .put("version", "1.1.0")
                    .put("nativePrefix", config.nativePrefix);
            // Reads rework-pdf.js from assets in 8192-char chunks. On a read failure the finally
            // block closes the reader, keeping the read error as the one rethrown.
            InputStream inputStreamOpen = getAssets().open("rework-pdf.js");
            Intrinsics.checkNotNullExpressionValue(inputStreamOpen, "open(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            String result;
            try {
                StringWriter stringWriter = new StringWriter();
                char[] buffer = new char[8192];
                for (int i = bufferedReader.read(buffer); i >= 0; i = bufferedReader.read(buffer)) {
                    stringWriter.write(buffer, 0, i);
                }
                result = stringWriter.toString();
                Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(bufferedReader, e);
                }
            }
            // On the normal path the reader is closed here, after the loop finishes.
            bufferedReader.close();
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
            // Replace every config placeholder in the script with the JSON config.
            int iIndexOf = StringsKt.indexOf(result, "/*@CONFIG@*/null", 0, false);
            // Worked example: a 100-char script with one 16-char placeholder and a 40-char JSON
            // gives a builder capacity of 100 - 16 + 40 = 124, which fits exactly when there is
            // only one match.
            if (iIndexOf >= 0) {
                int length = result.length();
                int length2 = "/*@CONFIG@*/null".length();
                // The search step is at least 1, so the next search always moves forward. With
                // this 16-char placeholder the step is 16.
                int iG = length2 < 1 ? 1 : length2;
                int i2 = length - length2;
                int length3 = jSONObject2.length() + i2;
                // A negative sum means int overflow, which is reported as OutOfMemoryError before
                // any allocation.
                if (length3 < 0) {
                    throw new OutOfMemoryError();
                }
                StringBuilder sb = new StringBuilder(length3);
                int i3 = 0;
                do {
                    sb.append((CharSequence) result, i3, iIndexOf).append(jSONObject2);
                    i3 = iIndexOf + length2;
                    if (iIndexOf >= result.length()) {
                        break;
                    }
                    int iIndexOf2 = StringsKt.indexOf(result, "/*@CONFIG@*/null", iIndexOf + iG, false);
                    // A later search starts at least 16 chars in, so any real match is above 0.
                    // Only a miss ends the loop.
                    iIndexOf = iIndexOf2 > 0 ? iIndexOf2 : -1;
                } while (iIndexOf != -1);
                // Copies the tail that follows the last placeholder.
                sb.append((CharSequence) result, i3, result.length());
                String string = sb.toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                result = string;
            }
            this.bridgeScript = result;
            // The document-start script is registered for pages from config.baseUrl, so the bridge
            // runs before page scripts. documentStartScript records whether the registration
            // succeeded.
            boolean zIsFeatureEnabled = w0.b_2.p("DOCUMENT_START_SCRIPT");
            boolean z = false;
            if (zIsFeatureEnabled) {
                try {
                    String str = this.bridgeScript;
                    Set<String> setSingleton = Collections.singleton(config.baseUrl);
                    Intrinsics.checkNotNullExpressionValue(setSingleton, "singleton(...)");
                    if (!q_2.m.b()) {
                        throw q_2.a();
                    }
                    t_2 provider = y.f_2.a(webViewCreateWebView);
                    String[] originArray = setSingleton.toArray(new String[0]);
                    ScriptHandlerBoundaryInterface scriptHandler = (ScriptHandlerBoundaryInterface) w0.b_2.e(
                            ScriptHandlerBoundaryInterface.class,
                            provider.a.addDocumentStartJavaScript(str, originArray));
                    z = true;
                } catch (RuntimeException e2) {
                    Log.w("ReworkPdf", "document start script failed", e2);
                    z = false;
                }
            }
            this.documentStartScript = z;
            FrameLayout frameLayout = this.webHolder;
            if (frameLayout != null) {
                frameLayout.addView(webViewCreateWebView, 0, new FrameLayout.LayoutParams(-1, -1));
                this.webView = webViewCreateWebView;
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("webHolder");
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asks the loaded page to open pendingOpen by calling window.__reworkPdfOpen with the record's
     * native URL, name and MIME type. The script yields true only if that function exists and
     * returns a truthy value, and WebViewCallback mode 2 receives the result for this id. For id
     * abc the URL is config.baseUrl + config.nativePrefix + "abc". Nothing happens without a
     * pending record or a WebView.
     */
    public final void openPendingInPage() {
        try {
            DocumentRecord documentRecord = this.pendingOpen;
            if (documentRecord == null) {
                return;
            }
            WebView webView = this.webView;
            if (webView == null) {
                return;
            }
            String str = documentRecord.id;
            DocumentStore documentStore = activeDocument;
            boolean z;
            // The id comparison against the store's current record runs while holding the store's
            // lock. A null current record is compared as a null id.
            synchronized (documentStore) {
                Intrinsics.checkNotNullParameter(str, "id");
                DocumentRecord documentRecordCurrentRecord = documentStore.current();
                z = Intrinsics.areEqual(documentRecordCurrentRecord != null ? documentRecordCurrentRecord.id : null, str);
            }
            if (z) {
                webView.evaluateJavascript("(function(d){return !!(window.__reworkPdfOpen&&window.__reworkPdfOpen(d));})(" + new JSONObject().put("url", config.baseUrl + config.nativePrefix + str).put("name", documentRecord.name).put("type", documentRecord.mime) + ")", new WebViewCallback(this, str, 2));
                return;
            }
            // The pending record no longer matches the current document, so it is dropped instead
            // of sent.
            this.pendingOpen = null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tears down the main WebView in the same order releaseSecondaryWebView uses. It then resets
     * webView and pageLoaded even when there was no WebView to destroy.
     */
    public final void destroyWebView() {
        WebView webView = this.webView;
        if (webView != null) {
            FrameLayout frameLayout = this.webHolder;
            if (frameLayout != null) {
                frameLayout.removeView(webView);
                webView.stopLoading();
                webView.setWebViewClient(new WebViewClient());
                webView.destroy();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("webHolder");
                throw null;
            }
        }
        this.webView = null;
        this.pageLoaded = false;
    }

    /**
     * Drops the in-flight open: it removes the pending stall check, gives back the open's busy
     * count and, when deleteStagedFile is true, calls cancel on the session. With no open in
     * progress it returns early, so calling it twice decrements busyCount only once.
     */
    public final void cancelOpenTask(boolean deleteStagedFile) {
        PdfInputSession pdfInputSession = this.openTask;
        if (pdfInputSession == null) {
            return;
        }
        this.openTask = null;
        this.handler.removeCallbacksAndMessages(this.timeoutToken);
        decrementBusy();
        if (deleteStagedFile) {
            pdfInputSession.cancel();
        }
    }

    /**
     * The count is clamped at 0, so an extra call cannot make it negative. A count of 2 drops to 1
     * and the pill stays; a count of 1 or 0 ends at 0 and hides the pill.
     */
    public final void decrementBusy() {
        int iMax = Math.max(0, this.busyCount - 1);
        this.busyCount = iMax;
        if (iMax == 0) {
            View view = this.busyView;
            if (view != null) {
                view.setVisibility(View.GONE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("busyView");
                throw null;
            }
        }
    }

    /**
     * Restyles only when the night-mode bits (uiMode & 48) change. It re-applies Theme_ReworkPdf,
     * reads each colour and drawable again, and pushes them to both WebViews, the error panel, the
     * retry button, the progress bar, the busy pill and the system bars. Every view used here must
     * already be bound, or the uninitialized-property path ends in throw null.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        int i = newConfig.uiMode & 48;
        if (i == this.uiMode) {
            return;
        }
        this.uiMode = i;
        getTheme().applyStyle(R.style.Theme_ReworkPdf, true);
        int color = getColor(R.color.page_bg);
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(getColor(R.color.accent));
        Intrinsics.checkNotNullExpressionValue(colorStateListValueOf, "valueOf(...)");
        WebView webView = this.webView;
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
        WebView webView2 = this.secondaryWebView;
        if (webView2 != null) {
            webView2.setBackgroundColor(color);
        }
        View view = this.errorView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorView");
            throw null;
        }
        view.setBackgroundColor(color);
        TextView textView = this.errorTitle;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorTitle");
            throw null;
        }
        textView.setTextColor(getColor(R.color.text_primary));
        TextView textView2 = this.errorMessage;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorMessage");
            throw null;
        }
        textView2.setTextColor(getColor(R.color.text_secondary));
        Button button = this.retryButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retryButton");
            throw null;
        }
        button.setBackgroundTintList(colorStateListValueOf);
        Button button2 = this.retryButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retryButton");
            throw null;
        }
        button2.setTextColor(getColor(R.color.accent_ink));
        ProgressBar progressBar = this.pageProgress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        progressBar.setProgressTintList(colorStateListValueOf);
        View view2 = this.busyView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("busyView");
            throw null;
        }
        view2.setBackground(getDrawable(R.drawable.busy_pill));
        TextView textView3 = this.busyText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("busyText");
            throw null;
        }
        textView3.setTextColor(getColor(R.color.pill_text));
        ProgressBar progressBar2 = this.busySpinner;
        if (progressBar2 != null) {
            progressBar2.setIndeterminateTintList(ColorStateList.valueOf(getColor(R.color.pill_text)));
            applySystemBarColors(getColor(R.color.bar_top), getColor(R.color.page_bg));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("busySpinner");
            throw null;
        }
    }

    /**
     * Step order matters here. activityHolder (p.d_2 on SDK 31 and up) is set up before
     * super.onCreate, and edge-to-edge styling is applied before setContentView. Views are bound
     * before anything touches them, since each null view ends in throw null. The WebView is
     * attached before applyServiceWorkerSettings and the first loadUrl. If attachment fails, the
     * error panel is shown and no URI is opened.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int i = Build.VERSION.SDK_INT;
        TwoFieldHolder activityHolder = i >= 31 ? new p.d_2(this) : new TwoFieldHolder(this);
        activityHolder.install();
        super.onCreate(savedInstanceState);
        Function1 statusBarNightMode = new NightModeCheck();
        SystemBarStyle statusBarStyle = new SystemBarStyle(statusBarNightMode);
        Function1 navBarNightMode = new NightModeCheck();
        SystemBarStyle navBarStyle = new SystemBarStyle(navBarNightMode);
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        Resources resources = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        boolean zBooleanValue = (Boolean) statusBarNightMode.invoke(resources);
        Resources resources2 = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "getResources(...)");
        boolean zBooleanValue2 = (Boolean) navBarNightMode.invoke(resources2);
        r_2 edgeToEdgeImpl;
        // Picks the edge-to-edge implementation by SDK level: 30 and up, 29, 28, and the base r_2
        // for anything older.
        if (i >= 30) {
            edgeToEdgeImpl = new w_2();
        } else if (i >= 29) {
            edgeToEdgeImpl = new v_2();
        } else if (i >= 28) {
            edgeToEdgeImpl = new androidx.activity.t_2();
        } else {
            edgeToEdgeImpl = new r_2();
        }
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        edgeToEdgeImpl.b(statusBarStyle, navBarStyle, window, decorView, zBooleanValue, zBooleanValue2);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "getWindow(...)");
        edgeToEdgeImpl.a(window2);
        if (i >= 29) {
            u_2.m(getWindow());
        }
        // Below SDK 27 the navigation bar gets a fixed colour, because applySystemBarColors only
        // sets the bottom icon style on 27 and up.
        if (i < 27) {
            getWindow().setNavigationBarColor(-1728053248);
        }
        activityHolder.setKeepOnScreenCondition(new ActivityCallback(this, 1));
        androidx.activity.TargetRunnable runnable = new androidx.activity.TargetRunnable(3, this);
        // Posted to run 2 seconds after creation. onDestroy removes all handler callbacks, so it
        // does not run if the activity is destroyed first.
        this.handler.postDelayed(runnable, 2000L);
        setContentView(R.layout.activity_main);
        // Records the starting night-mode bits, so the first onConfigurationChanged has a value to
        // compare with.
        this.uiMode = getResources().getConfiguration().uiMode & 48;
        View viewFindViewById = findViewById(R.id.root);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.rootFrame = (FrameLayout) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.status_scrim);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.statusScrim = viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.content);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.contentFrame = (FrameLayout) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.web_holder);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.webHolder = (FrameLayout) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.page_progress);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.pageProgress = (ProgressBar) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.error_view);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.errorView = viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.error_title);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.errorTitle = (TextView) viewFindViewById7;
        View viewFindViewById8 = findViewById(R.id.error_message);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(...)");
        this.errorMessage = (TextView) viewFindViewById8;
        View viewFindViewById9 = findViewById(R.id.error_retry);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "findViewById(...)");
        this.retryButton = (Button) viewFindViewById9;
        View viewFindViewById10 = findViewById(R.id.busy_view);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(...)");
        this.busyView = viewFindViewById10;
        View viewFindViewById11 = findViewById(R.id.busy_spinner);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById11, "findViewById(...)");
        this.busySpinner = (ProgressBar) viewFindViewById11;
        View viewFindViewById12 = findViewById(R.id.busy_text);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById12, "findViewById(...)");
        this.busyText = (TextView) viewFindViewById12;
        Button button = this.retryButton;
        Uri restoredUri = null;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retryButton");
            throw null;
        }
        button.setOnClickListener(new LoadUrlClickListener(this));
        applySystemBarColors(getColor(R.color.bar_top), getColor(R.color.page_bg));
        FrameLayout frameLayout = this.rootFrame;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        q.e_2.b(frameLayout, new ActivityCallback(this, 0));
        // Back presses go to this CallbackRegistry, which handleBack briefly disables.
        this.backCallback = new CallbackRegistry(this);
        androidx.activity.e0_2 backDispatcher = (androidx.activity.e0_2) r.a();
        CallbackRegistry callbackRegistry = this.backCallback;
        if (callbackRegistry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backCallback");
            throw null;
        }
        backDispatcher.a(this, callbackRegistry);
        SaveManager saveManager = new SaveManager(this, this);
        this.loader = saveManager;
        // SaveCleanupTask starts on the save manager's own executor right after the manager is
        // created.
        saveManager.executor.execute(new SaveCleanupTask(saveManager, 0));
        this.webBridge = new FileChooserLauncher(this, config, this);
        WebView.setWebContentsDebuggingEnabled(false);
        if (!attachWebView()) {
            showWebViewMissingError();
            return;
        }
        applyServiceWorkerSettings();
        // The first page load is config.pdfUrlPrefix, which is also kept as startUrl.
        String strPdfUrlPrefix = config.pdfUrlPrefix;
        this.startUrl = strPdfUrlPrefix;
        WebView webView = this.webView;
        if (webView != null) {
            webView.loadUrl(strPdfUrlPrefix);
        }
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY: the launch intent was already handled once.
        boolean z2 = (getIntent().getFlags() & 1048576) != 0;
        // restoredUri comes only from saved state, never from the intent.
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString("rework.pdf.shownUri");
            if (string != null) {
                restoredUri = Uri.parse(string);
            }
        }
        // A fresh launch that is not replayed from history opens the intent's URI as a new file. A
        // recreation or a history relaunch instead reopens the saved shownUri with restoring true,
        // and opens nothing if no URI was saved.
        if (savedInstanceState == null && !z2) {
            openUri(AppHelpers.documentUri(getIntent()), false);
            return;
        }
        if (restoredUri != null) {
            this.shownUri = restoredUri;
            openUri(restoredUri, true);
        }
    }

    /**
     * Teardown order: all pending handler work is removed first, so no stall check or delayed
     * runnable fires during teardown. Then the dialog, the file chooser (answered with null), the
     * pending cancel listener, the save manager, the open task and the reader executor are closed.
     * activeDocument's record is cleared under its lock, and both WebViews are destroyed before
     * super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        Dialog dialog = this.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        deliverFileResult(null);
        SaveResultListener saveResultListener = this.pendingCancel;
        if (saveResultListener != null) {
            saveResultListener.invoke(null);
        }
        this.pendingCancel = null;
        SaveManager saveManager = this.loader;
        if (saveManager != null) {
            saveManager.flushAll();
            saveManager.executor.shutdown();
        }
        PdfInputSession pdfInputSession = this.openTask;
        if (pdfInputSession != null) {
            pdfInputSession.cancel();
        }
        this.openTask = null;
        // shutdownNow also interrupts any FileLoadTask that is still running.
        this.executor.shutdownNow();
        DocumentStore documentStore = activeDocument;
        synchronized (documentStore) {
            documentStore.current = null;
        }
        this.pendingOpen = null;
        releaseSecondaryWebView();
        destroyWebView();
        super.onDestroy();
    }

    /**
     * Makes the new intent current so a later getIntent returns it, then opens its URI as a fresh,
     * non-restoring open.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        setIntent(intent);
        openUri(AppHelpers.documentUri(intent), false);
    }

    @Override
    public final void onPause() {
        // Cookies are flushed on pause and again on stop, so they are written out before the
        // process might be killed.
        CookieManager.getInstance().flush();
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Only the URI is saved; the document itself is read again when the activity is recreated.
        Uri uri = this.shownUri;
        if (uri != null) {
            outState.putString("rework.pdf.shownUri", uri.toString());
        }
    }

    /**
     * Resumes both WebViews but resumes JavaScript timers only through the main one. WebView
     * pauseTimers and resumeTimers act on every WebView in the process, so one call covers both.
     */
    @Override
    public final void onStart() {
        super.onStart();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
        WebView webView2 = this.secondaryWebView;
        if (webView2 != null) {
            webView2.onResume();
        }
        WebView webView3 = this.webView;
        if (webView3 != null) {
            webView3.resumeTimers();
        }
    }

    @Override
    public final void onStop() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
        WebView webView2 = this.secondaryWebView;
        if (webView2 != null) {
            webView2.onPause();
        }
        WebView webView3 = this.webView;
        if (webView3 != null) {
            webView3.pauseTimers();
        }
        CookieManager.getInstance().flush();
        super.onStop();
    }

    /**
     * Clears errorDetail to null and hides the panel, leaving contentOk as it is.
     */
    public final void hideError() {
        this.errorDetail = null;
        View view = this.errorView;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("errorView");
            throw null;
        }
    }

    /**
     * Both a missing handler app and a SecurityException from the target end in the same long
     * toast instead of propagating.
     */
    public final void startExternalIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String string = getString(R.string.no_app_for_link);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            Toast.makeText(this, string, Toast.LENGTH_LONG).show();
        } catch (SecurityException e) {
            String string2 = getString(R.string.no_app_for_link);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            Toast.makeText(this, string2, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the task to the back first. Only if moveTaskToBack returns false does it fall back to
     * the dispatcher's own handling, running it once with this callback switched off. The flag is
     * restored to true afterwards and the change is signalled through c again, so the callback
     * stays active for later back presses.
     */
    public final void handleBack() {
        if (moveTaskToBack(true)) {
            return;
        }
        CallbackRegistry callbackRegistry = backCallback;
        if (callbackRegistry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backCallback");
            throw null;
        }
        // Let the default back handling run with this callback disabled.
        callbackRegistry.enabled = false;
        Function0 enabledChanged = callbackRegistry.backCallback;
        if (enabledChanged != null) {
            enabledChanged.invoke();
        }
        ((androidx.activity.e0_2) r.a()).c();
        CallbackRegistry callbackRegistry2 = backCallback;
        if (callbackRegistry2 != null) {
            callbackRegistry2.enabled = true;
            Function0 enabledChanged2 = callbackRegistry2.backCallback;
            if (enabledChanged2 != null) {
                enabledChanged2.invoke();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("backCallback");
        throw null;
    }

    /**
     * Returns null only when WebView construction throws a RuntimeException, which attachWebView
     * reports as a missing WebView. JavaScript and DOM storage stay on, while file and content
     * access, mixed content (mode 1), extra windows, geolocation and zoom controls are off. Media
     * needs a user gesture and Safe Browsing is on. Third-party cookies are refused for this
     * WebView. The Pdf clients and the download listener route page events back to this activity.
     */
    public final WebView createWebView() {
        WebView webView;
        try {
            webView = new WebView(this);
        } catch (RuntimeException e) {
            Log.e("ReworkPdf", "WebView unavailable", e);
            return null;
        }
        webView.setBackgroundColor(getColor(R.color.page_bg));
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMixedContentMode(1);
        settings.setSafeBrowsingEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setGeolocationEnabled(false);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(-1);
        // The app suffix is appended only once, and later WebViews reuse the cached string. For
        // example, a default string X becomes "X ReworkPdfApp/1.1.0".
        if (this.userAgent.length() == 0) {
            this.userAgent = settings.getUserAgentString() + " ReworkPdfApp/1.1.0";
        }
        settings.setUserAgentString(this.userAgent);
        // When ALGORITHMIC_DARKENING passes, settingsAdapter.e() is called on the converted
        // settings. On SDK 30, a settings wrapper that cannot be converted falls back to n_2 with
        // a logged error, while any other ClassCastException is rethrown.
        if (w0.b_2.p("ALGORITHMIC_DARKENING")) {
            if (!q_2.j.b()) {
                throw q_2.a();
            }
            l settingsAdapter;
            try {
                l converter = z.r_2.a;
                settingsAdapter = new l((WebSettingsBoundaryInterface) w0.b_2.e(WebSettingsBoundaryInterface.class,
                        ((WebkitToCompatConverterBoundaryInterface) converter.a).convertSettings(settings)));
            } catch (ClassCastException e) {
                if (Build.VERSION.SDK_INT != 30
                        || !"android.webkit.WebSettingsWrapper".equals(settings.getClass().getCanonicalName())) {
                    throw e;
                }
                Log.e("WebSettingsCompat",
                        "Error converting WebSettings to Chrome implementation. All AndroidX method calls on this WebSettings instance will be no-op calls. See https://crbug.com/388824130 for more info.",
                        e);
                settingsAdapter = new n_2(null);
            }
            settingsAdapter.e();
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, false);
        webView.setWebViewClient(new PdfWebViewClient(this));
        webView.setWebChromeClient(new PdfChromeClient(this));
        webView.setDownloadListener(new PdfDownloadListener(webView, this));
        return webView;
    }

    /**
     * Opens url in another app as a VIEW intent limited to BROWSABLE handlers. Failures are
     * reported by startExternalIntent.
     */
    public final void openExternalUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intent intentAddCategory = new Intent("android.intent.action.VIEW", Uri.parse(url)).addCategory("android.intent.category.BROWSABLE");
        Intrinsics.checkNotNullExpressionValue(intentAddCategory, "addCategory(...)");
        startExternalIntent(intentAddCategory);
    }

    /**
     * Ignores a null uri. Any earlier open is cancelled with its staged file deleted, requestId is
     * bumped (3 becomes 4), a new PdfInputSession becomes openTask and the busy pill shows. The
     * read then runs on the executor, and a StallCheckTask with the same id and uri is posted 5000
     * ms ahead under timeoutToken. If the executor refuses the task, the new session is cancelled
     * at once, releasing its busy count, and handleOpenRejected runs.
     */
    public final void openUri(Uri uri, boolean restoring) {
        if (uri == null) {
            return;
        }
        cancelOpenTask(true);
        int i = this.requestId + 1;
        this.requestId = i;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        PdfInputSession pdfInputSession = new PdfInputSession(applicationContext);
        this.openTask = pdfInputSession;
        showBusy(R.string.opening_file);
        try {
            this.executor.execute(new FileLoadTask(pdfInputSession, uri, this, i, restoring));
            this.handler.postAtTime(new StallCheckTask(this, i, uri, restoring), this.timeoutToken, SystemClock.uptimeMillis() + 5000);
        } catch (RejectedExecutionException e) {
            cancelOpenTask(true);
            handleOpenRejected(uri, restoring);
        }
    }

    /**
     * For a restore of the currently saved uri, shownUri is cleared so that URI is not saved
     * again. Restores fail without a message, while user-started opens get the unreadable-file
     * dialog.
     */
    public final void handleOpenRejected(Uri uri, boolean restoring) {
        if (restoring && Intrinsics.areEqual(this.shownUri, uri)) {
            this.shownUri = null;
        }
        if (restoring) {
            return;
        }
        String string = getString(R.string.file_unreadable_message);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        showDialog(R.string.file_unreadable_title, string);
    }

    /**
     * Each call adds one to busyCount and replaces the pill text, so the most recent caller's
     * message is the one shown. Every call must be paired with decrementBusy, or the pill never
     * hides.
     */
    public final void showBusy(int message) {
        this.busyCount++;
        TextView textView = this.busyText;
        if (textView != null) {
            textView.setText(message);
            View view = this.busyView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("busyView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("busyText");
            throw null;
        }
    }

    /**
     * Shows the error panel with the given title and message resources, keeps diagnostic in
     * errorDetail, hides page progress and sets contentOk to false. hideError later hides the
     * panel and clears the detail.
     */
    public final void showError(int title, String diagnostic, int message) {
        this.errorDetail = diagnostic;
        TextView textView = this.errorTitle;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorTitle");
            throw null;
        }
        textView.setText(title);
        TextView textView2 = this.errorMessage;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorMessage");
            throw null;
        }
        textView2.setText(message);
        View view = this.errorView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorView");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        ProgressBar progressBar = this.pageProgress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        progressBar.setVisibility(View.GONE);
        this.contentOk = false;
    }

    /**
     * Skipped once the activity is finishing or destroyed. Any open dialog is dismissed first, so
     * alertDialog tracks only the newest one, and DialogDismissListener is attached to the new
     * dialog.
     */
    public final void showDialog(int title, String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Dialog dialog = this.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.alertDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).setOnDismissListener(new DialogDismissListener(this)).show();
    }

    /**
     * Uses the long duration, as startExternalIntent does.
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Singleton that applyServiceWorkerSettings wraps in z.f_2 and installs as the service-worker
     * client. For each intercepted request, its URL string and method are passed to
     * AppHelpers.serveDocument with false, and that result is returned as the response.
     */
    public static final class NativeServiceWorkerClient extends w0.b_2 {
        public static final NativeServiceWorkerClient INSTANCE = new NativeServiceWorkerClient();

        private NativeServiceWorkerClient() {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            String string = request.getUrl().toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return AppHelpers.serveDocument(string, request.getMethod(), false);
        }
    }
}
