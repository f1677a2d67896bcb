/*
 * The bridge: what the viewer page posts to ReworkPdfNative saves files in chunks (to Downloads
 * through MediaStore, or before API 29 where the picker says), colours the system bars and prints
 * the page; a message failing a check or bound is dropped, and every save cleans up after itself.
 */
package com.syladex.pdf;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.IPrintManager;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.View;

import app.navigation.ColorUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_glue.WebViewGlue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Script the activity evaluates when printing cannot start, so the page still gets an
     * afterprint event; the print test compares the last evaluated script with it.
     */
    private static final String AFTERPRINT = "try{window.dispatchEvent(new Event('afterprint'))}catch(e){}";

    @Test
    public void wholeSaveFromThePageLandsInDownloads() throws Exception {
        MainActivity a = TestSupport.launch();
        String text = "%PDF-1.7 sent by the page in three chunks";
        // The declared size equals the text length, and the three chunks split the text at 9 and
        // 25; save-begin alone already shows the busy overlay.
        send(a, "{'type':'save-begin','id':7,'name':'report','mime':'application/pdf','size':" + text.length()
                + ",'chunks':3}");
        assertEquals(View.VISIBLE, a.busyView.getVisibility());
        assertEquals("Saving…", a.busyText.getText().toString());
        chunk(a, 7, 0, text.substring(0, 9));
        chunk(a, 7, 1, text.substring(9, 25));
        chunk(a, 7, 2, text.substring(25));
        end(a, 7);
        // settle waits for the background write and then requires exactly one toast in total.
        settle(a, 1);
        assertEquals("Saved to Downloads as report.pdf", ShadowToast.getTextOfLatestToast());
        // The name gained ".pdf" from the announced MIME type, and the stored bytes equal the
        // three chunks joined in order.
        assertEquals("{report.pdf=application/pdf:" + text + "}", downloads(a));
    }

    @Test
    public void colorsPaintBothBars() {
        MainActivity a = TestSupport.launch();
        // Top paints statusScrim and bottom paints rootFrame; the short form #abc expands to
        // AABBCC.
        colors(a, "'top':'#abc','bottom':'#102030'", 0xFFAABBCC, 0xFF102030);
        assertTrue(ColorUtils.isDark(0xFF102030) && !ColorUtils.isDark(0xFFAABBCC));
        // Spaces, upper case and the space-separated rgb form with a slash alpha all parse, and
        // alpha is dropped: 10, 20, 30 gives opaque 0A141E.
        colors(a, "'top':' RGBA(10, 20, 30, 0.6) ','bottom':'rgb(1 2 3 / 50%)'", 0xFF0A141E, 0xFF010203);
        // A missing top takes the bottom colour for both bars.
        colors(a, "'bottom':'#445566'", 0xFF445566, 0xFF445566);
        // At alpha 0.2 the top is replaced by the bottom colour, while 0.6 in the previous check
        // was kept.
        colors(a, "'top':'rgba(9,9,9,0.2)','bottom':'#abcdef'", 0xFFABCDEF, 0xFFABCDEF);
        // A 40% bottom drops the whole message: neither bar changes, not even to the opaque black
        // top.
        colors(a, "'top':'#000000','bottom':'rgba(0,0,0,40%)'", 0xFFABCDEF, 0xFFABCDEF);
    }

    @Test
    public void printStartsAJobNamedByTheTitleOrTellsThePageItIsUnavailable() {
        MainActivity a = TestSupport.launch();
        List<String> jobs = new ArrayList<>();
        boolean[] started = {true};
        // The print service records each print call's first argument, the job name, and returns a
        // started job only while started[0] is true; otherwise it returns null.
        IPrintManager service = (IPrintManager) Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
                new Class<?>[] {IPrintManager.class}, (p, m, args) -> {
                    if (!m.getName().equals("print") || !jobs.add((String) args[0]) || !started[0]) {
                        return null;
                    }
                    Bundle job = new Bundle();
                    // The job Bundle carries a PrintJobInfo and a dialog IntentSender, which a
                    // started print needs.
                    job.putParcelable(PrintManager.EXTRA_PRINT_JOB, new PrintJobInfo());
                    job.putParcelable(PrintManager.EXTRA_PRINT_DIALOG_INTENT, PendingIntent.getActivity(a, 0,
                            new Intent("print"), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                    return job;
                });
        ShadowContextImpl context = Shadow.extract(a.getBaseContext());
        // A PrintManager built on the recording service is installed as the activity's print
        // service.
        context.setSystemService(Context.PRINT_SERVICE, new PrintManager(a, service, 0, 0));
        send(a, "{'type':'print','title':'Quarterly report'}");
        assertEquals("[Quarterly report]", jobs.toString());
        assertEquals(0, ShadowToast.shownToastCount());
        // A started job shows no toast and sends no afterprint.
        assertNotEquals(AFTERPRINT, script(a));

        started[0] = false;
        // A blank title falls back to "Rework PDF"; with the job not started a toast appears and
        // afterprint is evaluated.
        send(a, "{'type':'print','title':'  '}");
        assertEquals("[Quarterly report, Rework PDF]", jobs.toString());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Printing is not available.", ShadowToast.getTextOfLatestToast());
        assertEquals(AFTERPRINT, script(a));

        // With no print service nothing new is recorded, yet the toast and afterprint repeat.
        context.removeSystemService(Context.PRINT_SERVICE);
        // Clearing the last script means the afterprint check below can pass only if this print
        // evaluates it again.
        a.webView.evaluateJavascript("0", null); // forget the last script
        send(a, "{'type':'print','title':'No printing here'}");
        assertEquals(2, jobs.size());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(AFTERPRINT, script(a));
    }

    @Test
    public void messagesFailingAnyCheckOrBoundAreDropped() throws Throwable {
        MainActivity a = TestSupport.launch();
        colors(a, "'top':'#111111','bottom':'#222222'", 0xFF111111, 0xFF222222);
        String paint = "{\"type\":\"colors\",\"top\":\"#333333\",\"bottom\":\"#333333\",\"pad\":\"";
        // longest is exactly 1,000,000 characters: the prefix, the filler and the closing two
        // characters.
        String longest = paint + "x".repeat(1_000_000 - paint.length() - 2) + "\"}";
        // One extra character puts the message over the bound, so it is dropped.
        assertEquals(1, TestSupport.post(a, longest + " "));
        // The same maximal message posted through WebViewGlue with the false flag is also dropped.
        assertEquals(1, WebViewGlue.postMessage(a.webView, "ReworkPdfNative", Uri.parse("https://app.example"), false, longest));
        // A message from a plain http origin is dropped.
        fromOrigin(a, "http://app.example", longest);
        // Empty text, cut-off JSON and an unknown type are each dropped.
        for (String bad : new String[] {"", "{'type':'colors','bottom':'#333333'", "{'type':'paint','bottom':'#333333'}"}) {
            send(a, bad);
        }
        // Rejected begins: negative size, size over 209715200, over 100000 chunks, zero size, zero
        // chunks, chunks missing, a fractional id and a non-numeric id.
        for (String begin : new String[] {"1,'size':-1,'chunks':1", "1,'size':209715201,'chunks':1",
                "1,'size':9,'chunks':100001", "1,'size':0,'chunks':1", "1,'size':5,'chunks':0", "1,'size':5",
                "1.5,'size':5,'chunks':1", "'x','size':5,'chunks':1"}) {
            send(a, "{'type':'save-begin','name':'n','id':" + begin + "}");
        }
        // None of the rejected begins raised busyCount or changed the bars.
        assertEquals(0, a.busyCount);
        assertEquals(View.GONE, a.busyView.getVisibility());
        assertBars(a, 0xFF111111, 0xFF222222);

        // The exact limits, 209715200 bytes in 100000 chunks, are accepted, as the visible overlay
        // shows; the abort then drops that save.
        send(a, "{'type':'save-begin','id':8,'name':'big','size':209715200,'chunks':100000}");
        assertEquals(View.VISIBLE, a.busyView.getVisibility());
        send(a, "{'type':'save-abort','id':8}");
        begin(a, 9, "kept", 3, 1);
        // Chunks with seq at the chunk limit, a negative or fractional seq, or non-string data are
        // ignored without failing save 9, because the valid chunk below still completes it.
        for (String junk : new String[] {"'seq':100000,'data':'YWJj'", "'seq':-1,'data':'YWJj'", "'seq':0,'data':12",
                "'seq':0.5,'data':'YWJj'"}) {
            send(a, "{'type':'save-chunk','id':9," + junk + "}");
        }
        chunk(a, 9, 0, "abc");
        end(a, 9);
        settle(a, 1);
        assertEquals("{kept.txt=text/plain:abc}", downloads(a));
        assertBars(a, 0xFF111111, 0xFF222222);
        // At exactly the limit the message is accepted and both bars turn 333333.
        assertEquals(1, TestSupport.post(a, longest));
        assertBars(a, 0xFF333333, 0xFF333333);
    }

    @Test
    public void outOfOrderOverflowingOrIncompleteSavesFail() throws Exception {
        MainActivity a = TestSupport.launch();
        begin(a, 1, "order", 6, 2);
        // Chunk 1 arriving before chunk 0 fails the save at once, with a toast and the part file
        // removed.
        chunk(a, 1, 1, "def");
        settle(a, 1);
        assertEquals("Could not save the file", ShadowToast.getTextOfLatestToast());
        // The late chunk 0 and end for the failed save add nothing: the next settle counts only
        // one more toast.
        chunk(a, 1, 0, "abc");
        end(a, 1);
        begin(a, 2, "overflow", 5, 2);
        chunk(a, 2, 0, "abc");
        // Two 3-byte chunks exceed the declared 5 bytes.
        chunk(a, 2, 1, "def");
        end(a, 2);
        settle(a, 2);
        begin(a, 3, "extra", 3, 1);
        chunk(a, 3, 0, "abc");
        // A chunk beyond the announced count fails the save even when it is empty.
        chunk(a, 3, 1, "");
        settle(a, 3);
        begin(a, 4, "short", 6, 2);
        chunk(a, 4, 0, "abc");
        // Ending with 3 of the 6 declared bytes fails the save.
        end(a, 4);
        settle(a, 4);
        assertEquals("Could not save the file", ShadowToast.getTextOfLatestToast());
        // None of the four saves reached Downloads.
        assertEquals("{}", downloads(a));
    }

    @Test
    public void abortReplacementAndAThirdSaveDropTheOlderSave() throws Exception {
        MainActivity a = TestSupport.launch();
        begin(a, 1, "aborted", 3, 1);
        chunk(a, 1, 0, "abc");
        send(a, "{'type':'save-abort','id':1}");
        // After an abort, a save-end for that id produces no toast and leaves no part file.
        end(a, 1);
        settle(a, 0);
        begin(a, 2, "first", 3, 1);
        chunk(a, 2, 0, "old");
        // A second begin with the same id replaces the first, so the chunk "old" is discarded and
        // only "second" is stored.
        begin(a, 2, "second", 3, 1);
        chunk(a, 2, 0, "new");
        end(a, 2);
        settle(a, 1);
        assertEquals("Saved to Downloads as second.txt", ShadowToast.getTextOfLatestToast());
        for (int id = 3; id <= 5; id++) {
            // Opening a third save while two are open drops the oldest, save 3.
            begin(a, id, "save" + id, 2, 1);
        }
        for (int id = 3; id <= 5; id++) {
            chunk(a, id, 0, "n" + id);
            end(a, id);
        }
        // Only saves 4 and 5 add toasts, bringing the total to three; save 3 leaves neither a
        // toast nor a file.
        settle(a, 3);
        assertEquals("{save4.txt=text/plain:n4, save5.txt=text/plain:n5, second.txt=text/plain:new}", downloads(a));
    }

    @Test
    public void beforeApi29ThePickerChoosesWhereAndACancelRemovesTheSave() throws Exception {
        MainActivity a = TestSupport.launch();
        // Before API 29 the end starts a create-document picker typed by the save's MIME type and
        // titled with the name plus extension.
        Intent picker = pick(a, 1, "notes", "hello picker");
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("text/plain", picker.getType());
        assertEquals("notes.txt", picker.getStringExtra(Intent.EXTRA_TITLE));
        // While the picker is open the part file stays and the busy overlay remains shown.
        assertEquals(1, parts(a));
        assertEquals(View.VISIBLE, a.busyView.getVisibility());
        Robolectric.setupContentProvider(OpenDocumentTest.Docs.class, "docs.test");
        // The chosen document already holds longer content, so the exact match below shows the old
        // bytes were replaced, not partly overwritten.
        Uri target = OpenDocumentTest.doc("chosen", "chosen.txt", null, "an older, longer file".getBytes(UTF_8));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(target));
        settle(a, 1);
        assertEquals("Saved notes.txt", ShadowToast.getTextOfLatestToast());
        File chosen = (File) OpenDocumentTest.DOCS.get("chosen")[2];
        assertEquals("hello picker", new String(Files.readAllBytes(chosen.toPath()), UTF_8));

        // A cancelled picker removes the part file without a toast and writes nothing to
        // Downloads.
        shadowOf(a).receiveResult(pick(a, 2, "draft", "never kept"), Activity.RESULT_CANCELED, null);
        settle(a, 1);
        assertEquals("{}", downloads(a));
    }

    // Sends a save to its end with Build.VERSION.SDK_INT at 28 and returns the picker it starts.
    private static Intent pick(MainActivity a, long id, String name, String text) {
        begin(a, id, name, text.length(), 1);
        chunk(a, id, 0, text);
        // SDK_INT is lowered only around save-end and restored in finally, so later code runs at
        // 35 even if the wait fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            end(a, id);
            // The picker can start after end returns, so the helper polls until a started activity
            // is queued.
            TestSupport.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static String script(MainActivity a) {
        return shadowOf(a.webView).getLastEvaluatedJavascript();
    }

    // The page's message, written with ' for ", through the registered listener.
    private static void send(MainActivity a, String json) {
        // Single quotes become double quotes, so test JSON can't contain an apostrophe in any
        // value.
        assertEquals(1, TestSupport.post(a, json.replace('\'', '"')));
    }

    private static void begin(MainActivity a, long id, String name, long size, int chunks) {
        send(a, "{'type':'save-begin','id':" + id + ",'name':'" + name + "','mime':'text/plain','size':" + size
                + ",'chunks':" + chunks + "}");
    }

    private static void chunk(MainActivity a, long id, int seq, String text) {
        send(a, "{'type':'save-chunk','id':" + id + ",'seq':" + seq + ",'data':'"
                + Base64.getEncoder().encodeToString(text.getBytes(UTF_8)) + "'}");
    }

    private static void end(MainActivity a, long id) {
        send(a, "{'type':'save-end','id':" + id + "}");
    }

    private static void colors(MainActivity a, String fields, int top, int bottom) {
        send(a, "{'type':'colors'," + fields + "}");
        assertBars(a, top, bottom);
    }

    private static void assertBars(MainActivity a, int top, int bottom) {
        assertEquals(Integer.toHexString(top) + " " + Integer.toHexString(bottom),
                Integer.toHexString(paint(a.statusScrim)) + " " + Integer.toHexString(paint(a.rootFrame)));
    }

    private static int paint(View bar) {
        return ((ColorDrawable) bar.getBackground()).getColor();
    }

    // Delivers a main-frame message from origin straight to the registered listener.
    private static void fromOrigin(MainActivity a, String origin, String data) throws Throwable {
        // Every call on the message proxy is forwarded to a lambda whose only method returns data.
        InvocationHandler message = (p, m, args) -> m.invoke((WebMessageBoundaryInterface) () -> data, args);
        // The first registered listener receives the WebView, the message, the given origin, true
        // and null, bypassing the normal post path so the origin can be chosen.
        WebViewGlue.provider(a.webView).listeners.get(0).handler.invoke(null, WebMessageListenerBoundaryInterface.class
                .getMethods()[0], new Object[] {a.webView, message, Uri.parse(origin), true, null});
    }

    private static int parts(MainActivity a) {
        String[] names = new File(a.getCacheDir(), "saves").list();
        // list returns null when the saves directory doesn't exist yet, which counts as no parts.
        return names == null ? 0 : names.length;
    }

    // Waits for no busy save, no part file and an idle executor, then counts the toasts.
    private static void settle(MainActivity a, int toasts) {
        TestSupport.await(() -> a.busyCount == 0 && parts(a) == 0);
        // Waits until an empty task submitted to the loader's executor has finished.
        TestSupport.await(a.loader.executor.submit(() -> { })::isDone);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(View.GONE, a.busyView.getVisibility());
    }

    private static String downloads(MainActivity a) throws Exception {
        Map<String, String> rows = new TreeMap<>();
        ContentResolver resolver = a.getContentResolver();
        Uri table = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        try (Cursor c = resolver.query(table, new String[] {"_id", "_display_name", "mime_type"}, null, null, null)) {
            while (c.moveToNext()) {
                // Each row's content is opened by its id appended to the Downloads URI; the
                // TreeMap sorts rows by display name, so the expected strings are stable.
                try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(table, c.getLong(0)))) {
                    rows.put(c.getString(1), c.getString(2) + ":" + new String(in.readAllBytes(), UTF_8));
                }
            }
        }
        return rows.toString();
    }
}
