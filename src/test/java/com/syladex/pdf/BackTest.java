/*
 * The back button: the page is asked first; then WebView history outside the viewer, and
 * otherwise the task moves to the back.
 */
package com.syladex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts from TestSupport.launch(), and every page answer to back is supplied by
 * TestSupport.answer, so the outcome depends only on that answer, WebView history and the current
 * URL.
 */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void pageAnswersBackFirst() {
        MainActivity activity = TestSupport.launch();

        // The first press asks the page by evaluating this script; the answer "true" means the
        // page handled back, so the task must stay in front.
        activity.onBackPressed();
        assertEquals("(function(){return !!(window.__reworkPdfBack&&window.__reworkPdfBack());})()",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
        TestSupport.answer(activity, "true");
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        activity.onBackPressed();
        // With "false" and no history the task moves back, and goBack is never tried.
        TestSupport.answer(activity, "false");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(0, shadowOf(activity.webView).getGoBackInvocations());
    }

    @Test
    public void historyOnlyOutsideTheViewerAndNoWebView() {
        MainActivity activity = TestSupport.launch();
        WebView webView = activity.webView;
        // History is reported as available, so only the loaded URL decides whether goBack runs.
        shadowOf(webView).setCanGoBack(true);

        webView.loadUrl("https://app.example/pdf/help");
        activity.onBackPressed();
        // Outside the viewer a "false" answer lets the WebView go back once instead of leaving.
        TestSupport.answer(activity, "false");
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        webView.loadUrl(TestSupport.VIEWER);
        activity.onBackPressed();
        // On the viewer URL a null answer moves the task back even with history, so the goBack
        // count stays at 1.
        TestSupport.answer(activity, null);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        MainActivity bare = TestSupport.launch();
        // Without a WebView, back moves the task at once, with no page answer needed.
        bare.destroyWebView();
        bare.onBackPressed();
        assertTrue(shadowOf(bare).isTaskMovedToBack());
    }
}
