/*
 * Downloads the page starts: https ones go to the system DownloadManager, with the app's cookie
 * and referer only for its own origin; http opens outside and other schemes are refused.
 */
package com.syladex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test takes the download listener the activity set on its WebView and calls onDownloadStart
 * directly, then reads what the app did from Robolectric's DownloadManager, activity and toast
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    // The newest request; Robolectric's ids keep counting across tests.
    private static ShadowDownloadManager.ShadowRequest lastRequest(MainActivity activity) {
        // Probes ids 0 to 9999 and keeps the last one that returns a request, so the result is the
        // request with the highest id below 10000.
        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        DownloadManager.Request last = null;
        for (long id = 0; id < 10000; id++) {
            last = downloads.getRequest(id) != null ? downloads.getRequest(id) : last;
        }
        return shadowOf(last);
    }

    /**
     * Flattens the newest request's header pairs into a map; if a name appears twice, the later
     * value wins.
     */
    private static Map<String, String> headers(MainActivity activity) {
        Map<String, String> headers = new HashMap<>();
        for (Pair<String, String> header : lastRequest(activity).getRequestHeaders()) {
            headers.put(header.first, header.second);
        }
        return headers;
    }

    @Test
    public void ownOriginDownloadIsQueuedWithCookieAndReferer() {
        MainActivity activity = TestSupport.launch();
        CookieManager.getInstance().setCookie("https://app.example", "sid=42");
        DownloadListener listener = shadowOf(activity.webView).getDownloadListener();

        // The asserts below show that the title comes from the Content-Disposition filename and
        // that the mime parameter after the semicolon is dropped; the "agent" argument is not what
        // ends up in User-Agent.
        listener.onDownloadStart("https://app.example/files/get?id=7", "agent", "attachment; filename=\"report.pdf\"", "application/pdf; charset=binary", 2048);

        ShadowDownloadManager.ShadowRequest request = lastRequest(activity);
        assertEquals("report.pdf", request.getTitle().toString());
        assertEquals("application/pdf", request.getMimeType().toString());
        // The request is saved under the public Downloads directory with the same name.
        assertTrue(request.getDestination().toString().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/report.pdf"));
        Map<String, String> headers = headers(activity);
        assertEquals(activity.userAgent, headers.get("User-Agent"));
        assertEquals("sid=42", headers.get("Cookie"));
        assertEquals(TestSupport.VIEWER, headers.get("Referer"));
        assertEquals(activity.getString(R.string.download_started, "report.pdf"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cookieAndRefererStayWithinTheOwnOrigin() {
        MainActivity activity = TestSupport.launch();
        CookieManager.getInstance().setCookie("https://app.example", "sid=42");
        CookieManager.getInstance().setCookie("https://cdn.example", "other=1");
        DownloadListener listener = shadowOf(activity.webView).getDownloadListener();

        // With no Content-Disposition and an empty mime type, the title is the last path segment
        // with ".bin" added and no mime type is set; the cdn.example cookie set above is still not
        // sent.
        listener.onDownloadStart("https://cdn.example/setup.exe", "agent", null, "", 10);
        Map<String, String> foreign = headers(activity);
        assertEquals("setup.exe.bin", lastRequest(activity).getTitle().toString());
        assertNull(lastRequest(activity).getMimeType());
        assertFalse(foreign.containsKey("Cookie"));
        assertFalse(foreign.containsKey("Referer"));
        assertEquals(activity.userAgent, foreign.get("User-Agent"));

        // Once the WebView shows another origin, a download from the app's origin still carries
        // its cookie but loses the Referer: the cookie follows the download URL, the Referer
        // follows the current page.
        activity.webView.loadUrl("https://other.example/page");
        listener.onDownloadStart("https://app.example/files/a.pdf", "agent", null, "application/pdf", 10);
        Map<String, String> fromForeignPage = headers(activity);
        assertEquals("sid=42", fromForeignPage.get("Cookie"));
        assertFalse(fromForeignPage.containsKey("Referer"));
    }

    @Test
    public void httpOpensOutsideAndOtherSchemesAreRefused() {
        MainActivity activity = TestSupport.launch();
        DownloadListener listener = shadowOf(activity.webView).getDownloadListener();

        listener.onDownloadStart("http://files.example/a.pdf", "agent", null, "application/pdf", 10);
        // An http URL is handed to another app as a VIEW intent with the URL unchanged, instead of
        // being queued.
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://files.example/a.pdf", outside.getDataString());

        // Any other scheme only shows the unsupported toast: no activity is started and nothing is
        // queued.
        listener.onDownloadStart("ftp://files.example/a.pdf", "agent", null, "application/pdf", 10);
        assertEquals(activity.getString(R.string.download_unsupported), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, shadowOf(activity.getSystemService(DownloadManager.class)).getRequestCount());
    }
}
