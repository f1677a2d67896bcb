/*
 * What the tests share: starting MainActivity as Android would, letting its background work
 * finish, and playing the viewer page's part (its load, its requests and its bridge messages).
 */
package com.syladex.pdf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.chromium.support_lib_glue.WebViewGlue;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

final class TestSupport {
    /**
     * The URL that pageLoaded reports to the WebViewClient as both started and finished.
     */
    static final String VIEWER = "https://app.example/pdf/";

    private TestSupport() {
    }

    /**
     * Robolectric's setup() runs create, start, postCreate, resume and visible in turn. The
     * controller is returned so a test can drive later lifecycle steps itself.
     */
    static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Starts the activity as a launcher tap would, with no data URI, and keeps only the activity.
     */
    static MainActivity launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
    }

    // Runs main-looper work until done holds, giving background threads time to post theirs.
    static void await(BooleanSupplier done) {
        // The loop runs up to 1000 rounds with a 5 ms sleep each, so the wait gives up after
        // roughly 5 seconds plus idling time. The condition is checked before every round.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This final idle always runs, even if done held from the start. Work posted during the
        // last sleep is still flushed before the check.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * The read counts as finished once activity.openTask is null.
     */
    static void awaitRead(MainActivity activity) {
        await(() -> activity.openTask == null);
    }

    /**
     * Each call gets a fresh temporary directory. The file keeps its exact name, and two calls
     * with the same name never clash.
     */
    static Uri file(String name, byte[] bytes) throws IOException {
        File dir = Files.createTempDirectory("doc").toFile();
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    static Intent view(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    // The viewer page finishing its load.
    static void pageLoaded(MainActivity activity) {
        WebView webView = activity.webView;
        // Started is reported before finished, the order a real load uses. The favicon argument is
        // null.
        webView.getWebViewClient().onPageStarted(webView, VIEWER, null);
        webView.getWebViewClient().onPageFinished(webView, VIEWER);
    }

    // A message the viewer page posts to ReworkPdfNative.
    static int post(MainActivity activity, String json) {
        // The message arrives from the viewer's scheme and host, marked as coming from the main
        // frame.
        return WebViewGlue.postMessage(activity.webView, "ReworkPdfNative", Uri.parse("https://app.example"), true, json);
    }

    // The page's evaluateJavascript answer.
    static void answer(MainActivity activity, String value) {
        // Only the most recent evaluateJavascript callback is answered. evaluateJavascript
        // delivers results JSON-encoded, so a string answer needs its quotes.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    /**
     * Only the URL, method and main-frame flag vary. Every request reports a gesture, is never a
     * redirect and carries no headers.
     */
    static WebResourceRequest request(String url, String method, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return method;
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    // The page's file chooser, accepting the given types.
    static WebChromeClient.FileChooserParams chooser(String... accept) {
        // The mode is always single-file open. The accept array is returned exactly as passed, and
        // createIntent returns null.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return accept;
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
