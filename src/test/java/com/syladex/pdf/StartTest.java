/*
 * The start: MainActivity launched from a launcher intent loads the viewer page and joins it to
 * the app through the WebView support library.
 */
package com.syladex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebSettings;

import java.io.File;

import org.chromium.support_lib_glue.WebViewGlue;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchLoadsViewerAndRegistersBridge() throws Exception {
        File saves = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saves");
        File leftover = new File(saves, "earlier.part");
        saves.mkdirs();
        assertTrue(leftover.createNewFile());
        MainActivity activity = TestSupport.launch();

        assertEquals(TestSupport.VIEWER, activity.webView.getUrl());
        WebViewGlue.Provider glue = WebViewGlue.provider(activity.webView);
        assertEquals(1, glue.listeners.size());
        assertEquals("ReworkPdfNative", glue.listeners.get(0).name);
        assertEquals("https://app.example", String.join(",", glue.listeners.get(0).originRules));
        assertEquals(1, glue.scripts.size());
        String script = glue.scripts.get(0).source;
        assertEquals("https://app.example", String.join(",", glue.scripts.get(0).originRules));
        assertFalse(script.contains("/*@CONFIG@*/null"));
        int start = script.indexOf("var config = ") + "var config = ".length();
        JSONObject config = new JSONObject(script.substring(start, script.indexOf(";", start)));
        assertEquals(2, config.length());
        assertEquals("1.1.0", config.getString("version"));
        assertEquals("/pdf/__native/", config.getString("nativePrefix"));
        assertTrue(activity.documentStartScript);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(View.GONE, activity.busyView.getVisibility());
        TestSupport.await(() -> !leftover.exists());
    }

    @Test
    public void settingsGoThroughTheSupportLibrary() {
        MainActivity activity = TestSupport.launch();

        WebSettings settings = activity.webView.getSettings();
        assertTrue(WebViewGlue.isAlgorithmicDarkeningAllowed(settings));
        assertTrue(settings.getUserAgentString().endsWith(" ReworkPdfApp/1.1.0"));
        assertFalse(WebViewGlue.SERVICE_WORKERS.settings.getAllowContentAccess());
        assertNotNull(WebViewGlue.SERVICE_WORKERS.client);
    }
}
