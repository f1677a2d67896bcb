/*
 * The page's WebViewClient and WebChromeClient: link routing, page loads and the waiting
 * document, the error panel and retry, progress, and the page's file chooser.
 */
package com.syladex.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageClientTest {

    private static boolean navigate(MainActivity activity, String url, boolean mainFrame) {
        return activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, TestSupport.request(url, "GET", mainFrame));
    }

    @Test
    public void routesNavigationsByScheme() {
        MainActivity activity = TestSupport.launch();
        ShadowActivity shadow = shadowOf(activity);

        assertFalse(navigate(activity, "https://app.example/pdf/help", true));
        assertFalse(navigate(activity, "javascript:alert(1)", false));
        assertNull(shadow.getNextStartedActivity());

        assertTrue(navigate(activity, "http://APP.example/pdf/a?b=1", true));
        assertEquals("https://APP.example/pdf/a?b=1", activity.webView.getUrl());

        assertTrue(navigate(activity, "https://other.example/x", true));
        Intent external = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertTrue(external.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://other.example/x", external.getDataString());
        assertTrue(navigate(activity, "http://other.example/y", true));
        assertEquals("http://other.example/y", shadow.getNextStartedActivity().getDataString());
        assertTrue(navigate(activity, "https://app.example:8443/pdf/", true));
        assertEquals("https://app.example:8443/pdf/", shadow.getNextStartedActivity().getDataString());

        assertTrue(navigate(activity, "tel:+358401234", true));
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        assertTrue(navigate(activity, "mailto:a@b.example", true));
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.example", mail.getDataString());

        assertTrue(navigate(activity, "file:///sdcard/a.pdf", true));
        assertNull(shadow.getNextStartedActivity());
        assertEquals("https://APP.example/pdf/a?b=1", activity.webView.getUrl());

        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(navigate(activity, "tel:1", true));
        assertEquals(activity.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerFinishingOffersTheWaitingDocument() throws Exception {
        MainActivity activity = TestSupport.start(TestSupport.view(TestSupport.file("a.pdf", "%PDF-1.7\n".getBytes()))).get();
        TestSupport.awaitRead(activity);
        WebView webView = activity.webView;
        WebViewClient client = webView.getWebViewClient();
        assertNotNull(activity.pendingOpen);
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        client.onPageFinished(webView, "https://app.example/other");
        assertFalse(activity.pageLoaded);
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        activity.documentStartScript = false;
        client.onPageStarted(webView, TestSupport.VIEWER, null);
        client.onPageFinished(webView, TestSupport.VIEWER);
        assertTrue(activity.pageLoaded);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.__reworkPdfOpen(d)"));

        client.onPageStarted(webView, "https://other.example/", null);
        assertFalse(activity.pageLoaded);
        client.onPageFinished(webView, "https://other.example/");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.__reworkPdfOpen(d)"));
        client.onPageFinished(webView, "https://app.example/help");
        assertEquals(activity.bridgeScript, shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void loadErrorShowsPanelAndRetryReloads() {
        MainActivity activity = TestSupport.launch();
        WebView webView = activity.webView;
        WebViewClient client = webView.getWebViewClient();
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };

        client.onReceivedError(webView, TestSupport.request("https://app.example/pdf/x.js", "GET", false), error);
        assertEquals(View.GONE, activity.errorView.getVisibility());

        webView.loadUrl("https://app.example/pdf/elsewhere");
        client.onReceivedError(webView, TestSupport.request(TestSupport.VIEWER, "GET", true), error);
        client.onPageFinished(webView, TestSupport.VIEWER);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(activity.getString(R.string.error_generic_title), activity.errorTitle.getText().toString());
        assertEquals(activity.getString(R.string.error_generic_message), activity.errorMessage.getText().toString());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", activity.errorDetail);
        assertFalse(activity.pageLoaded);

        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(TestSupport.VIEWER, webView.getUrl());

        activity.destroyWebView();
        activity.retryButton.performClick();
        assertNotNull(activity.webView);
        assertEquals(TestSupport.VIEWER, activity.webView.getUrl());
    }

    @Test
    public void progressDrivesTheBar() {
        MainActivity activity = TestSupport.launch();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();

        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.pageProgress.getVisibility());
        assertEquals(40, activity.pageProgress.getProgress());
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.pageProgress.getVisibility());
    }

    @Test
    public void fileChooserOpensPickerAndAnswersThePage() {
        MainActivity activity = TestSupport.launch();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();
        List<Uri[]> third = new ArrayList<>();

        assertTrue(chrome.onShowFileChooser(activity.webView, first::add, TestSupport.chooser("application/pdf", ".pdf", "image/*")));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertArrayEquals(new String[]{"application/pdf", "image/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri picked = Uri.parse("content://docs/1");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, first.size());
        assertArrayEquals(new Uri[]{picked}, first.get(0));

        chrome.onShowFileChooser(activity.webView, second::add, TestSupport.chooser(".pdf"));
        Intent anyType = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{"*/*"}, anyType.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        chrome.onShowFileChooser(activity.webView, third::add, TestSupport.chooser());
        assertEquals(1, second.size());
        assertNull(second.get(0));

        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, third.size());
        assertNull(third.get(0));
        assertEquals(1, first.size());
    }
}
