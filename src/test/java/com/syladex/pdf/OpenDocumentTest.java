/*
 * Opening a shared document: VIEW and SEND intents, the background read and its checks (type,
 * name, size cap, refused paths, stall), the dialogs, the offer to the viewer page, serving the
 * bytes to it once, the ten-minute expiry and the quiet reopen after recreation.
 */
package com.syladex.pdf;

import static com.syladex.pdf.TestSupport.answer;
import static com.syladex.pdf.TestSupport.await;
import static com.syladex.pdf.TestSupport.awaitRead;
import static com.syladex.pdf.TestSupport.file;
import static com.syladex.pdf.TestSupport.pageLoaded;
import static com.syladex.pdf.TestSupport.request;
import static com.syladex.pdf.TestSupport.start;
import static com.syladex.pdf.TestSupport.view;
import static com.syladex.pdf.TestSupport.VIEWER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebResourceResponse;

import app.documents.model.DocumentRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.chromium.support_lib_glue.WebViewGlue;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Documents reach MainActivity through the Docs provider below or through temp files; each test
 * sends intents, waits for the background read, and checks MainActivity.activeDocument, the
 * dialogs, the JavaScript offered to the page and what the WebView clients return.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDocumentTest {
    /**
     * Inclusive size limit: a document of exactly CAP bytes opens, and one of CAP + 1 gets the
     * too-big dialog.
     */
    static final long CAP = 52428800L;
    static final byte[] PDF = "%PDF-1.7\n%test\n".getBytes();
    /**
     * Byte prefixes that the type cases expect to be detected as DOCX_T and DOC_T.
     */
    static final byte[] DOCX = {0x50, 0x4B, 3, 4, 20, 0};
    static final byte[] DOC = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1, 0};
    static final String PDF_T = "application/pdf";
    static final String DOC_T = "application/msword";
    static final String DOCX_T = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    /**
     * Static because Robolectric creates Docs itself, so the provider can reach the test's data
     * only through shared state; setUp clears it.
     */
    static final Map<String, Object[]> DOCS = new HashMap<>(); // key -> {_display_name, _size, File}
    RandomAccessFile fifo; // the test's end of a named pipe the provider serves
    File big;

    /**
     * Serves documents keyed by the URI's last path segment; an unknown key gives an empty cursor
     * from query and FileNotFoundException from openFile.
     */
    public static class Docs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // A null _size stands for a provider that reports no size; the tests pass null
            // wherever the size is left to the read.
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name", "_size"});
            Object[] d = DOCS.get(u.getLastPathSegment());
            if (d != null) {
                c.addRow(new Object[]{d[0], d[1]});
            }
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            Object[] d = DOCS.get(u.getLastPathSegment());
            if (d == null) {
                throw new FileNotFoundException();
            }
            // "w" writes over the file without truncating it, as on providers that hand it to open(2).
            return ParcelFileDescriptor.open((File) d[2], "w".equals(mode)
                    ? ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE : ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri u) {
            // No MIME type is reported here, so the types the tests check cannot come from the
            // provider.
            return null;
        }

        @Override
        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Docs.class, "docs.test");
        DOCS.clear();
        MainActivity.activeDocument.current = null; // process-wide, outlives each test's activity
    }

    @After
    public void tearDown() throws IOException {
        // Closing releases the pipe, so a read still waiting on it can end.
        if (fifo != null) {
            fifo.close();
        }
        if (big != null) {
            big.delete();
        }
    }

    /**
     * Writes bytes to a temp file, registers it under key with the given display name and size
     * (null for none), and returns its content URI.
     */
    static Uri doc(String key, String name, Long size, byte[] bytes) throws IOException {
        DOCS.put(key, new Object[]{name, size, new File(file("d", bytes).getPath())});
        return Uri.parse("content://docs.test/" + key);
    }

    // Robolectric's createPipe is a plain file (EOF at once), so a named pipe stands in: its read
    // blocks until the test writes to or closes fifo.
    Uri stalled() throws Exception {
        File f = new File(Files.createTempDirectory("p").toFile(), "fifo");
        assertEquals(0, new ProcessBuilder("mkfifo", f.getPath()).start().waitFor());
        fifo = new RandomAccessFile(f, "rw");
        DOCS.put("slow", new Object[]{"slow.pdf", null, f});
        return Uri.parse("content://docs.test/slow");
    }

    static ActivityController<MainActivity> started() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Delivers the intent to the running activity and waits in awaitRead before handing the
     * activity back, so callers can check current() straight away.
     */
    static MainActivity open(ActivityController<MainActivity> c, Intent i) {
        c.newIntent(i);
        awaitRead(c.get());
        return c.get();
    }

    static DocumentRecord current() {
        return MainActivity.activeDocument.current();
    }

    static String url(DocumentRecord r) {
        return VIEWER + "__native/" + r.id;
    }

    /**
     * Advances the main looper's clock by s seconds and runs the delayed tasks that fall due in
     * that span, so timeouts are tested without real waiting.
     */
    static void idleFor(long s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    // Title of the dialog on screen, which is then dismissed; null when none is showing.
    static String dialog() {
        // The latest dialog may be one that was already dismissed, hence the isShowing check;
        // dismissing it here keeps it from being counted twice.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        d.dismiss();
        return shadowOf(d).getTitle().toString();
    }

    static JSONObject offer(MainActivity a) throws Exception {
        String s = shadowOf(a.webView).getLastEvaluatedJavascript();
        // The offer script must call window.__reworkPdfOpen(d); the JSON argument runs from just
        // after the first "})(" to the last character, so for "...})({...})" the closing
        // parenthesis is dropped.
        assertTrue(s, s.contains("window.__reworkPdfOpen(d)"));
        return new JSONObject(s.substring(s.indexOf("})(") + 3, s.length() - 1));
    }

    static WebResourceResponse get(MainActivity a, String url, String method, boolean mainFrame) {
        // A null result means the app does not intercept the URL and the WebView loads it
        // normally.
        return a.webView.getWebViewClient().shouldInterceptRequest(a.webView, request(url, method, mainFrame));
    }

    static WebResourceResponse worker(String url) {
        return WebViewGlue.SERVICE_WORKERS.client.shouldInterceptRequest(request(url, "GET", false));
    }

    static void assert404(WebResourceResponse r) throws IOException {
        assertEquals(404, r.getStatusCode());
        assertEquals(0, r.getData().readAllBytes().length);
    }

    @Test
    public void viewPdfAtLaunchIsOfferedAndServedToThePageOnce() throws Exception {
        // A VIEW intent at launch: the read ends before the page has loaded, so the record waits
        // in pendingOpen and no script has run yet.
        MainActivity a = start(view(file("report.pdf", PDF))).get();
        awaitRead(a);
        assertEquals(View.GONE, a.busyView.getVisibility());
        DocumentRecord r = current();
        // The id is 64 lowercase hex characters and doubles as the token in the served URL.
        assertTrue(r.id, r.id.matches("[0-9a-f]{64}"));
        assertSame(r, a.pendingOpen);
        assertNull(shadowOf(a.webView).getLastEvaluatedJavascript());

        pageLoaded(a);
        JSONObject o = offer(a);
        assertEquals(url(r), o.getString("url"));
        assertEquals("report.pdf", o.getString("name"));
        assertEquals(PDF_T, o.getString("type"));
        answer(a, "true");
        assertNull(a.pendingOpen);

        WebResourceResponse res = get(a, o.getString("url"), "GET", false);
        assertEquals(200, res.getStatusCode());
        assertEquals(PDF_T, res.getMimeType());
        // Content-Length here is 15, the length of PDF.
        assertEquals(Map.of("Cache-Control", "no-store", "X-Content-Type-Options", "nosniff",
                "Content-Length", "" + PDF.length), res.getResponseHeaders());
        assertArrayEquals(PDF, res.getData().readAllBytes());
        // A second request for the same URL gets 404, because the bytes are served once.
        assert404(get(a, o.getString("url"), "GET", false));
    }

    @Test
    public void typeComesFromTheBytesAndTheNameIsMadeSafe() throws Exception {
        byte[] text = "some text".getBytes();
        // DOC's nine bytes are padded with zeros to 20, then "%PDF-" is copied in at offset 10, so
        // both signatures are present; the case expects DOC.
        byte[] docThenPdf = Arrays.copyOf(DOC, 20);
        // A PDF header that starts at offset 1019 is detected; one at 1020 is not, and then the
        // .docx name decides.
        byte[] pdfAt1019 = (" ".repeat(1019) + "%PDF-1.4").getBytes();
        byte[] pdfAt1020 = (" ".repeat(1020) + "%PDF-1.4").getBytes();
        System.arraycopy("%PDF-".getBytes(), 0, docThenPdf, 10, 5);
        // When the bytes show a type, a name without the matching extension gets it appended
        // (notes.txt becomes notes.txt.docx); bytes matching nothing take a .doc or .docx name's
        // type, otherwise PDF with .pdf added, and a null name becomes document.pdf. Characters
        // such as : * ? and the two Unicode control characters become _, and a 300-character name
        // is cut to 200 characters including .pdf.
        Object[][] cases = {
            {"letter", DOCX, "letter.docx", DOCX_T}, {"notes.txt", DOCX, "notes.txt.docx", DOCX_T},
            {"old.doc", DOC, "old.doc", DOC_T}, {"mixed", docThenPdf, "mixed.doc", DOC_T},
            {"memo.docx", pdfAt1019, "memo.docx.pdf", PDF_T}, {"memo.docx", pdfAt1020, "memo.docx", DOCX_T},
            {"memo.doc", text, "memo.doc", DOC_T},
            {"notes.txt", text, "notes.txt.pdf", PDF_T}, {null, text, "document.pdf", PDF_T},
            {"a:b*c?.pdf", PDF, "a_b_c_.pdf", PDF_T}, {"\u202Eevil\u202C.pdf", PDF, "_evil_.pdf", PDF_T},
            {"x".repeat(300) + ".pdf", PDF, "x".repeat(196) + ".pdf", PDF_T},
        };
        ActivityController<MainActivity> c = started();
        for (int i = 0; i < cases.length; i++) {
            open(c, view(doc("c" + i, (String) cases[i][0], null, (byte[]) cases[i][1])));
            assertEquals("case " + i, cases[i][2], current().name);
            assertEquals("case " + i, cases[i][3], current().mime);
        }
        assertNull(dialog());
    }

    @Test
    public void fiftyMegabyteCapGivesTheTooBigDialog() throws Exception {
        ActivityController<MainActivity> c = started();
        open(c, view(doc("big", "big.pdf", CAP + 1, PDF))); // refused before reading the 15 bytes
        assertEquals("Files larger than 50 MB cannot be opened.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("File too big", dialog());
        assertNull(current());
        open(c, view(doc("edge", "edge.pdf", CAP, PDF)));
        assertArrayEquals(PDF, current().bytes);

        big = Files.createTempFile("big", ".pdf").toFile();
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.write(PDF);
            f.setLength(CAP + 1);
        }
        open(c, view(Uri.fromFile(big)));
        assertEquals("File too big", dialog());
        // The provider claims 1000 bytes but serves the CAP + 1 file, and the file is still
        // refused, so the cap is checked against the bytes read and not only against the reported
        // size.
        DOCS.put("grow", new Object[]{"grow.pdf", 1000L, big});
        open(c, view(Uri.parse("content://docs.test/grow")));
        assertEquals("File too big", dialog());
        // Each failed open leaves the earlier document current.
        assertEquals("edge.pdf", current().name);
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(CAP);
        }
        // Shrunk to exactly CAP, the same file now opens in full.
        open(c, view(Uri.fromFile(big)));
        assertNull(dialog());
        assertEquals(CAP, current().bytes.length);
    }

    @Test
    public void refusedOrUnreadableFilesGiveTheUnreadableDialog() throws Exception {
        ActivityController<MainActivity> c = started();
        // Refused cases: a file in the app's own files dir, a symlink to it, /proc reached
        // directly or through ../ steps, empty files, a missing path, an unknown provider key and
        // a provider document of size 0.
        File own = new File(c.get().getFilesDir(), "own.pdf");
        Files.write(own.toPath(), PDF);
        Path link = Files.createSymbolicLink(Files.createTempDirectory("l").resolve("link.pdf"), own.toPath());
        Uri[] uris = {Uri.fromFile(own), Uri.fromFile(link.toFile()), Uri.parse("file:///proc/self/status"),
            Uri.parse("file://" + link.getParent() + "/../../../../../../../../proc/self/status"),
            file("empty.pdf", new byte[0]), Uri.parse("file:///nowhere/missing.pdf"),
            Uri.parse("content://docs.test/missing"), doc("empty", "empty.pdf", 0L, new byte[0])};
        for (Uri u : uris) {
            open(c, view(u));
            assertEquals(u.toString(), "Cannot open file", dialog());
            assertNull(current());
            assertEquals(View.GONE, c.get().busyView.getVisibility());
        }
    }

    @Test
    public void readWithoutProgressForSixtySecondsIsCancelled() throws Exception {
        ActivityController<MainActivity> c = started();
        MainActivity a = c.get();
        c.newIntent(view(stalled()));
        await(() -> a.openTask != null && a.openTask.foreground);
        // Sleeps in real time so that a later progress stamp can differ from began, which the next
        // await relies on.
        Thread.sleep(50);
        long began = a.openTask.lastProgressMillis;
        idleFor(40);
        fifo.write(PDF);
        // Writing the 15 PDF bytes into the pipe counts as progress and moves the stamp forward.
        await(() -> a.openTask.lastProgressMillis > began);
        idleFor(55); // 95 s after the start, 55 s after the last progress
        assertNull(dialog());
        assertEquals(View.VISIBLE, a.busyView.getVisibility());
        assertEquals(a.getString(R.string.opening_file), a.busyText.getText().toString());
        // Fifteen more seconds put the last progress 70 seconds back, past the sixty-second limit,
        // so the read is cancelled.
        idleFor(15);
        assertEquals("Cannot open file", dialog());
        assertEquals(View.GONE, a.busyView.getVisibility());
        assertNull(current());
    }

    @Test
    public void newerOpenWinsAndThePageAnswerDecidesPending() throws Exception {
        ActivityController<MainActivity> c = started();
        MainActivity a = c.get();
        pageLoaded(a);
        // An older read stalls on the pipe while a newer file opens; the page has already loaded,
        // so the newer record is offered at once.
        c.newIntent(view(stalled()));
        await(() -> a.openTask != null && a.openTask.foreground);
        open(c, view(file("new.pdf", PDF)));
        DocumentRecord r = current();
        assertEquals("new.pdf", r.name);
        assertEquals(url(r), offer(a).getString("url")); // offered at once: the page has loaded

        fifo.write(PDF); // the older read ends late
        fifo.close();
        fifo = null;
        // Waits for the executor to finish the older read; its late result neither replaces the
        // record nor shows a dialog.
        await(() -> a.executor.getActiveCount() == 0);
        assertSame(r, current());
        assertNull(dialog());

        answer(a, "false");
        assertSame(r, a.pendingOpen);
        // Evaluating "0" first makes sure the offer read below comes from the reload and not from
        // the earlier evaluation.
        a.webView.evaluateJavascript("0", null);
        pageLoaded(a);
        assertEquals(url(r), offer(a).getString("url"));
        answer(a, "true");
        assertNull(a.pendingOpen);
    }

    @Test
    public void onlyTheExactTokenGetsTheBytesOnce() throws Exception {
        MainActivity a = open(started(), view(file("t.pdf", PDF)));
        DocumentRecord r = current();
        String u = url(r);
        String n = VIEWER + "__native/";
        // Keeps the first 63 characters and swaps the last between 0 and 1, so the token differs
        // in one place.
        String wrong = r.id.substring(0, 63) + (r.id.endsWith("0") ? "1" : "0");
        // URLs outside the __native path, or on another origin, are not intercepted at all.
        for (String out : new String[]{VIEWER + "app.js", "https://other.example/pdf/__native/" + r.id}) {
            assertNull(out, get(a, out, "GET", false));
        }
        // Near misses under the __native path, including a query or fragment on the exact URL, get
        // 404 without using up the bytes.
        for (String bad : new String[]{n + wrong, n + r.id.toUpperCase(), n + r.id.substring(1), u + "?a=1", u + "#p", VIEWER + "__native"}) {
            assert404(get(a, bad, "GET", false));
        }
        // A POST and a main-frame navigation are both refused, even with the exact token.
        assert404(get(a, u, "POST", false));
        assert404(get(a, u, "GET", true));

        // The service-worker client serves the bytes, and that counts as the single serving for
        // the page too.
        WebResourceResponse res = worker(u);
        assertEquals(200, res.getStatusCode());
        assertArrayEquals(PDF, res.getData().readAllBytes());
        assert404(get(a, u, "GET", false));
    }

    @Test
    public void offeredDocumentExpiresAfterTenMinutesUnlessReplaced() throws Exception {
        ActivityController<MainActivity> c = started();
        MainActivity a = c.get();
        pageLoaded(a);
        open(c, view(file("first.pdf", PDF)));
        // Timeline: first opens at 0 s and second at 300 s; at 601 s the first's ten minutes are
        // past, at 899 s the second is still there, and at 901 s, 601 s after it opened, it is
        // gone.
        idleFor(300);
        open(c, view(file("second.pdf", PDF)));
        DocumentRecord r = current();
        idleFor(301); // the first one's ten minutes are over
        assertSame(r, current());
        assertSame(r, a.pendingOpen);
        idleFor(298);
        assertSame(r, current());
        idleFor(2);
        assertNull(current());
        assertNull(a.pendingOpen);
        assert404(get(a, url(r), "GET", false));
    }

    @Test
    public void sendIntentsOpenAndRecreationReopensQuietly() throws Exception {
        // A SEND intent with EXTRA_STREAM opens the document; the intent's PDF type does not
        // rename shared.docx.
        ActivityController<MainActivity> c = start(new Intent(Intent.ACTION_SEND).setType(PDF_T)
                .putExtra(Intent.EXTRA_STREAM, doc("s", "shared.docx", 6L, DOCX)));
        awaitRead(c.get());
        assertEquals("shared.docx", current().name);
        Intent clip = new Intent(Intent.ACTION_SEND).setType(PDF_T);
        // A SEND intent that carries the URI only in ClipData opens too.
        clip.setClipData(ClipData.newRawUri("", doc("k", "clip.pdf", null, PDF)));
        open(c, clip);
        DocumentRecord r = current();
        assertEquals("clip.pdf", r.name);
        // Intents the app ignores: a web URL, an http stream, a SEND with no stream and an EDIT
        // action; none of them shows the busy pill or changes the record.
        Intent[] ignored = {new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/a.pdf")),
            new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("http://x.example/a.pdf")),
            new Intent(Intent.ACTION_SEND), new Intent(Intent.ACTION_EDIT, Uri.parse("content://docs.test/s"))};
        for (Intent i : ignored) {
            c.newIntent(i);
            assertEquals(View.GONE, c.get().busyView.getVisibility());
        }
        assertSame(r, current());

        // Recreation reads the saved document again, giving a new record with a new id that waits
        // in pendingOpen.
        c.recreate();
        awaitRead(c.get());
        assertEquals("clip.pdf", current().name);
        assertNotEquals(r.id, current().id);
        assertSame(current(), c.get().pendingOpen);
        // With the provider entry gone, the reopen after recreation fails without a dialog and
        // leaves nothing current.
        DOCS.remove("k");
        c.recreate();
        awaitRead(c.get());
        assertNull(dialog());
        assertNull(current());
        open(c, view(doc("m", "m.pdf", null, PDF)));
        // Raising the reported size past CAP after opening makes the next restore fail quietly
        // too.
        DOCS.get("m")[1] = CAP + 1;
        c.recreate();
        awaitRead(c.get());
        assertNull(dialog());
        c.recreate(); // the failed restore is not saved again
        assertNull(c.get().openTask);
    }
}
