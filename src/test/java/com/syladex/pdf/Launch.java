/*
 * Starts the app as Android would, from a launcher intent, or with -Dopen=PATH from a VIEW intent
 * for that file, and prints what it shows and did. Run it by name: mvn -q test -Dtest=Launch.
 * Its name matches none of surefire's test patterns, so the plain test run skips it. Robolectric
 * loads no page, so once the file is read it plays the viewer page finishing its load.
 */
package com.syladex.pdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;

import org.chromium.support_lib_glue.WebViewGlue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        String open = System.getProperty("open");
        Intent intent = open == null || open.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(open).getCanonicalFile()));
        MainActivity activity = TestSupport.start(intent).get();
        TestSupport.awaitRead(activity);
        WebView webView = activity.webView;
        System.out.println("intent: " + intent);
        if (webView != null) {
            System.out.println("WebView loaded: " + webView.getUrl());
            WebViewGlue.Provider glue = WebViewGlue.provider(webView);
            for (WebViewGlue.Listener listener : glue.listeners) {
                System.out.println("bridge listener: " + listener.name + " for " + String.join(", ", listener.originRules));
            }
            for (WebViewGlue.Script script : glue.scripts) {
                System.out.println("document-start script for " + String.join(", ", script.originRules) + ":");
                System.out.println(script.source);
            }
        }
        System.out.println("busy pill: " + shown(activity.busyView) + " \"" + activity.busyText.getText() + "\"");
        System.out.println("error panel: " + shown(activity.errorView) + " \"" + activity.errorTitle.getText() + "\" \"" + activity.errorMessage.getText() + "\"");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (webView != null && activity.pendingOpen != null) {
            TestSupport.pageLoaded(activity);
            System.out.println("page finished loading " + TestSupport.VIEWER + "; the app offers the file:");
            System.out.println(shadowOf(webView).getLastEvaluatedJavascript());
        }
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
