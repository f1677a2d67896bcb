package com.syladex.pdf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.AppHelpers;

import app.documents.model.DocumentRecord;
import app.documents.model.FileContent;
import app.documents.model.FileType;
import app.documents.model.PdfInputSession;
import app.documents.model.TooBigResult;
import app.documents.model.UnreadableResult;
import events.Event;
import mime.MimeTypes;
import store.DocumentStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One class serves both hops, so the request id, URI and clearPending flag travel unchanged from
 * the background read to the delivery on the handler.
 */
public final class FileLoadTask implements Runnable {
    /** 1 reads the file in the background, any other value delivers the result on the activity's handler. */
    public final int mode;

    /**
     * Holds the PdfInputSession in mode 1 and the Event result in mode 0; run casts it by mode, so
     * the constructor used decides its type.
     */
    public final Object payload;
    public final Uri uri;
    public final MainActivity activity;
    /**
     * Delivery compares this with activity.requestId and silently discards the result when they
     * differ.
     */
    public final int requestId;
    /**
     * Only affects delivery: with it set, a too-big result shows no dialog and only clears
     * shownUri for this URI, and unreadable results hand it to handleOpenRejected.
     */
    public final boolean clearPending;

    /**
     * Builds the reading task; its run performs blocking provider queries and stream reads.
     */
    public FileLoadTask(PdfInputSession session, Uri uri, MainActivity activity, int requestId, boolean clearPending) {
        this.mode = 1;
        this.payload = session;
        this.uri = uri;
        this.activity = activity;
        this.requestId = requestId;
        this.clearPending = clearPending;
    }

    /**
     * Built by mode 1 and posted to activity.handler, so its run touches the activity, the store
     * and the WebView on that handler's thread.
     */
    public FileLoadTask(MainActivity activity, int requestId, Uri uri, Event result, boolean clearPending) {
        this.mode = 0;
        this.activity = activity;
        this.requestId = requestId;
        this.uri = uri;
        this.payload = result;
        this.clearPending = clearPending;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                // Background work: read and check the file, then post the result to the activity's handler.
                Event result;
                PdfInputSession session = (PdfInputSession) this.payload;
                Uri uri = this.uri;
                MainActivity activity = this.activity;
                int currentRequestId = this.requestId;
                boolean clearPending = this.clearPending;
                boolean closed;
                // Another thread may close the session, so the flag is read under session.lock; a
                // closed session yields UnreadableResult before any I/O is started.
                synchronized (session.lock) {
                    closed = session.closed;
                }
                if (closed) {
                    result = UnreadableResult.INSTANCE;
                } else {
                    ContentResolver resolver = session.context.getContentResolver();
                    String scheme = uri.getScheme();
                    if (scheme != null) {
                        // Locale.ROOT makes the lowering independent of the device locale, so
                        // mixed-case schemes are compared in lower case.
                        scheme = scheme.toLowerCase(Locale.ROOT);
                    } else {
                        scheme = null;
                    }
                    // Unless the scheme passes one of these two checks, which a null scheme is
                    // compared in too, no read is attempted and the result is UnreadableResult.
                    if (!Intrinsics.areEqual(scheme, "content") && !Intrinsics.areEqual(scheme, "file")) {
                        result = UnreadableResult.INSTANCE;
                    } else {
                      // Every rejection inside this labelled block sets result and breaks out,
                      // which skips both the query and the read that follow inside the block.
                      fileGate: {
                        if (Intrinsics.areEqual(scheme, "file")) {
                            // A file:// path is only read when its canonical form is absolute and lies
                            // outside the app's own data directories and the system directories below.
                            String path = uri.getPath();
                            if (path == null || path.length() == 0) {
                                result = UnreadableResult.INSTANCE;
                                break fileGate;
                            }
                            String canonical;
                            try {
                                // getCanonicalPath resolves ".." segments and symbolic links, so a
                                // path is judged by where it really points; a path that cannot be
                                // resolved is rejected.
                                canonical = new File(path).getCanonicalPath();
                            } catch (IOException e) {
                                result = UnreadableResult.INSTANCE;
                                break fileGate;
                            }
                            Context ctx = session.context;
                            String dataDir = ctx.getApplicationInfo().dataDir;
                            File filesDir = ctx.getFilesDir();
                            // Either entry may be null, for example when getFilesDir returns null,
                            // and nulls are skipped by the loop below.
                            String[] protectedDirs = {
                                dataDir,
                                filesDir != null ? filesDir.getParent() : null
                            };
                            ArrayList<String> raw = new ArrayList<>();
                            for (String protectedDir : protectedDirs) {
                                if (protectedDir != null) {
                                    raw.add(protectedDir);
                                }
                            }
                            ArrayList<String> protectedRoots = new ArrayList<>();
                            // Each protected directory is canonicalized the same way as the target
                            // so the comparison uses like forms; a directory that throws is
                            // wrapped in Result.Failure and then dropped, instead of failing the whole
                            // check.
                            for (String protectedDir : raw) {
                                Object canon;
                                try {
                                    canon = new File(protectedDir).getCanonicalPath();
                                } catch (Throwable e2) {
                                    canon = new Result.Failure(e2);
                                }
                                if (canon instanceof Result.Failure) {
                                    canon = null;
                                }
                                String canonical2 = (String) canon;
                                if (canonical2 != null) {
                                    protectedRoots.add(canonical2);
                                }
                            }
                            if (!StringsKt.startsWith(canonical, "/", false)) {
                                result = UnreadableResult.INSTANCE;
                                break fileGate;
                            }
                            // The fixed system roots come first, then the app's own canonical
                            // directories; all are tested the same way.
                            Collection<String> rawHard = ArraysKt.asList(new String[]{
                                    "/data", "/proc", "/sys", "/dev", "/system", "/apex", "/vendor"
                            });
                            ArrayList<String> roots = new ArrayList<>(rawHard.size() + protectedRoots.size());
                            roots.addAll(rawHard);
                            roots.addAll(protectedRoots);
                            if (!roots.isEmpty()) {
                                for (String root : roots) {
                                    // Equality catches the root itself; the second test is made
                                    // against the root followed by "/", so it applies at a
                                    // separator boundary rather than to the bare root name.
                                    if (canonical.equals(root) || StringsKt.startsWith(canonical, root + "/", false)) {
                                        result = UnreadableResult.INSTANCE;
                                        break fileGate;
                                    }
                                }
                            }
                        }
                        // -1 marks an unknown size; it stays -1 for file URIs and for providers
                        // that omit or null the _size column, and then the size pre-check below
                        // cannot trigger.
                        String fileName = null;
                        long fileSize = -1L;
                        if (Intrinsics.areEqual(scheme, "content")) {
                            // A RuntimeException from the query is only logged; the read is still
                            // attempted with whatever name and size were gathered, possibly none.
                            try {
                                // Only the display name and size columns are requested, and
                                // session.cancelSignal lets a cancel interrupt the provider query.
                                Cursor cursor = resolver.query(uri, new String[]{"_display_name", "_size"}, null, null, null, session.cancelSignal);
                                if (cursor != null) {
                                    try {
                                        // Only the first row is used; a missing column (index -1)
                                        // or a null value leaves fileName null or fileSize at -1.
                                        if (cursor.moveToFirst()) {
                                            int nameIndex = cursor.getColumnIndex("_display_name");
                                            int sizeIndex = cursor.getColumnIndex("_size");
                                            if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                                                fileName = cursor.getString(nameIndex);
                                            }
                                            if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                                                fileSize = cursor.getLong(sizeIndex);
                                            }
                                        }
                                    } catch (Throwable th) {
                                        // On failure the cursor is closed through
                                        // CloseableKt.closeFinally before rethrowing, so it does not
                                        // leak; the normal path closes it right after the block.
                                        CloseableKt.closeFinally(cursor, th);
                                        throw th;
                                    }
                                    cursor.close();
                                }
                            } catch (RuntimeException e2) {
                                // Only the exception's class name is logged.
                                Log.w("ReworkPdfIn", "query failed: " + e2.getClass().getSimpleName());
                            }
                        } else {
                            // For file URIs the name is the last path segment and the size stays
                            // unknown.
                            fileName = uri.getLastPathSegment();
                        }
                        boolean closed2;
                        synchronized (session.lock) {
                            closed2 = session.closed;
                        }
                        // The query may have been slow, so closed is checked again; next, a
                        // reported size above 52428800 bytes gives TooBigResult without opening
                        // any stream, while an unknown size of -1 passes.
                        if (closed2) {
                            result = UnreadableResult.INSTANCE;
                        } else if (fileSize > 52428800L) {
                            result = TooBigResult.INSTANCE;
                        } else {
                            try {
                                // The descriptor is opened read-only with the same cancel signal;
                                // a null descriptor counts as unreadable.
                                AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r", session.cancelSignal);
                                if (fd == null) {
                                    result = UnreadableResult.INSTANCE;
                                } else {
                                    FileInputStream input;
                                    try {
                                        // If creating the stream fails, the descriptor is closed
                                        // here, ignoring close errors, and the IOException is
                                        // rethrown to the outer catch, which turns it into
                                        // UnreadableResult.
                                        input = fd.createInputStream();
                                    } catch (IOException e2) {
                                        try {
                                            fd.close();
                                        } catch (IOException | RuntimeException ignored) {
                                        }
                                        throw e2;
                                    }
                                    // When session.attachStream returns false, no read happens and
                                    // the result is UnreadableResult.
                                    if (!session.attachStream(input)) {
                                        result = UnreadableResult.INSTANCE;
                                    } else {
                                        // These session fields are set just before the blocking
                                        // read begins.
                                        session.foreground = true;
                                        session.lastProgressMillis = SystemClock.uptimeMillis();
                                        byte[] bytes;
                                        try {
                                            try {
                                                // AppHelpers.readAll gets the stream, the reported
                                                // size (possibly -1) and a DeferredAction built
                                                // from the session; a null return is handled below.
                                                bytes = AppHelpers.readAll(input, fileSize, new androidx.activity.DeferredAction(3, session));
                                            } catch (Throwable th) {
                                                CloseableKt.closeFinally(input, th);
                                                throw th;
                                            }
                                            input.close();
                                        } finally {
                                            // Runs on both the success and the failure path, so
                                            // the session is not left holding a stream whose read
                                            // has ended.
                                            synchronized (session.lock) {
                                                // Clear the session's stream slot only while it still holds this stream.
                                                if (session.stream == input) {
                                                    session.stream = null;
                                                }
                                            }
                                        }
                                        // A null byte array from the read is reported as too big,
                                        // not as unreadable.
                                        if (bytes == null) {
                                            result = TooBigResult.INSTANCE;
                                        } else {
                                            boolean closed3;
                                            synchronized (session.lock) {
                                                closed3 = session.closed;
                                            }
                                            // A close during the read, or an empty file, gives
                                            // UnreadableResult even though the read itself
                                            // succeeded.
                                            if (closed3 || (bytes.length == 0)) {
                                                result = UnreadableResult.INSTANCE;
                                            } else {
                                                // The type comes from the leading bytes; a PDF header may
                                                // start anywhere in the first 1024 bytes.
                                                FileType detected;
                                                // DOCX and DOC signatures are tested at offset 0
                                                // first, so bytes matching either are never
                                                // reclassified as PDF by the later scan.
                                                if (AppHelpers.matchesAt(bytes, FileType.DOCX_MAGIC, 0)) {
                                                    detected = FileType.DOCX;
                                                } else if (AppHelpers.matchesAt(bytes, FileType.DOC_MAGIC, 0)) {
                                                    detected = FileType.DOC;
                                                } else {
                                                    detected = null;
                                                    // lastStart is the last offset at which the PDF
                                                    // signature still fits inside the first 1024 bytes,
                                                    // or inside the whole array if it is shorter. With a
                                                    // signature of length n and a 3000-byte file,
                                                    // offsets 0 to 1024 - n are tried; a file shorter
                                                    // than the signature makes lastStart negative and
                                                    // skips the scan.
                                                    int lastStart = Math.min(bytes.length, 1024) - FileType.PDF_MAGIC.length;
                                                    if (lastStart >= 0) {
                                                        int start = 0;
                                                        while (true) {
                                                            // The scan stops at the first offset that matches,
                                                            // or after trying lastStart.
                                                            if (AppHelpers.matchesAt(bytes, FileType.PDF_MAGIC, start)) {
                                                                detected = FileType.PDF;
                                                                break;
                                                            } else if (start == lastStart) {
                                                                break;
                                                            } else {
                                                                start++;
                                                            }
                                                        }
                                                    }
                                                }
                                                Pair named;
                                                if (detected == FileType.PDF) {
                                                    // The name falls back to document.pdf when
                                                    // sanitizing leaves nothing; if its extension is not
                                                    // pdf, ".pdf" is appended before normalizing, so a
                                                    // name like report.bin is sent on as a PDF name.
                                                    String pdfName = MimeTypes.sanitizeFileName(fileName, "document.pdf");
                                                    String fixedName = !Intrinsics.areEqual(MimeTypes.getExtension(pdfName), "pdf")
                                                            ? MimeTypes.truncateFileName(pdfName.concat(".pdf")) : pdfName;
                                                    named = new Pair(fixedName, "application/pdf");
                                                } else if (detected != null) {
                                                    String extension = detected.extension;
                                                    // A name without an extension, or with one outside
                                                    // both MimeTypes lists, gets the detected extension
                                                    // appended; a listed extension is kept even when it
                                                    // differs from the detected type.
                                                    String docName = MimeTypes.sanitizeFileName(fileName, "document.".concat(extension));
                                                    String currentExtension = MimeTypes.getExtension(docName);
                                                    if (currentExtension == null) {
                                                        docName = MimeTypes.truncateFileName(docName + "." + extension);
                                                    } else if (!MimeTypes.wordDocumentExtensions.contains(currentExtension)
                                                            && !MimeTypes.legacyOfficeExtensions.contains(currentExtension)) {
                                                        docName = MimeTypes.truncateFileName(docName + "." + extension);
                                                    }
                                                    named = new Pair(docName, detected.mimeType);
                                                } else {
                                                    // Unknown content: trust a Word extension in the name, else treat it as a PDF.
                                                    named = null;
                                                    // Only doc, docx and docm are honoured here; any
                                                    // other or missing extension falls through to the
                                                    // PDF naming, so unrecognized bytes are handed on
                                                    // labelled application/pdf.
                                                    String claimedName = MimeTypes.sanitizeFileName(fileName, "document.pdf");
                                                    String claimedExtension = MimeTypes.getExtension(claimedName);
                                                    if (claimedExtension != null) {
                                                        switch (claimedExtension) {
                                                            case "doc":
                                                                named = new Pair(claimedName, "application/msword");
                                                                break;
                                                            case "docx":
                                                            case "docm":
                                                                named = new Pair(claimedName,
                                                                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (named == null) {
                                                        String pdfName = MimeTypes.sanitizeFileName(fileName, "document.pdf");
                                                        String fixedName = !Intrinsics.areEqual(MimeTypes.getExtension(pdfName), "pdf")
                                                                ? MimeTypes.truncateFileName(pdfName.concat(".pdf")) : pdfName;
                                                        named = new Pair(fixedName, "application/pdf");
                                                    }
                                                }
                                                // getFirst() holds the name and getSecond() the MIME type,
                                                // in the order they were passed to Pair above.
                                                String finalName = (String) named.getFirst();
                                                String finalMime = (String) named.getSecond();
                                                result = new FileContent(bytes, finalName, finalMime);
                                            }
                                        }
                                    }
                                }
                            } catch (FileNotFoundException e2) {
                                // Missing files, I/O failures and runtime failures, including
                                // those raised while creating the stream, all end as
                                // UnreadableResult.
                                result = UnreadableResult.INSTANCE;
                            } catch (IOException e2) {
                                result = UnreadableResult.INSTANCE;
                            } catch (RuntimeException e2) {
                                result = UnreadableResult.INSTANCE;
                            } catch (OutOfMemoryError e3) {
                                // Running out of memory while reading is reported as too big
                                // instead of ending the worker thread.
                                result = TooBigResult.INSTANCE;
                            }
                        }
                      }
                    }
                }

                // Every path that sets result ends here, and the delivery task keeps the original
                // request id, URI and clearPending.
                activity.handler.post(new FileLoadTask(activity, currentRequestId, uri, result, clearPending));
                return;
            }
            default: {
                Event result = (Event) this.payload;
                Uri uri = this.uri;
                MainActivity activity = this.activity;
                int currentRequestId = this.requestId;
                boolean clearPending = this.clearPending;
                // Results of an outdated request are dropped.
                if (currentRequestId != activity.requestId) {
                    return;
                }
                // cancelOpenTask(false) is called for every current result, even when the activity
                // is finishing or destroyed and nothing further happens.
                activity.cancelOpenTask(false);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if (result instanceof FileContent) {
                    // shownUri is set before the record is built; a later too-big result with
                    // clearPending compares against this value.
                    activity.shownUri = uri;
                    DocumentStore store = MainActivity.activeDocument;
                    FileContent content = (FileContent) result;
                    String name = content.name;
                    String mime = content.mime;
                    byte[] bytes = content.bytes;
                    String pendingId;
                    DocumentRecord doc;
                    // The id draw and the replacement of store.current happen together while the
                    // store's monitor is held.
                    synchronized (store) {
                        // The document id is 32 random bytes written as lower-case hex.
                        byte[] idBytes = new byte[32];
                        store.random.nextBytes(idBytes);
                        StringBuilder builder = new StringBuilder();
                        for (byte idByte : idBytes) {
                            // Each byte is masked to 0..255 and written as two hex digits, so the
                            // id is always 64 characters; a byte of -1, for example, becomes ff.
                            builder.append(String.format("%02x", idByte & 0xff));
                        }
                        pendingId = builder.toString();
                        doc = new DocumentRecord(pendingId, name, mime, bytes,
                                ((Number) store.clock.invoke()).longValue());
                        store.current = doc;
                    }
                    // pendingOpen keeps the record until the page confirms receipt;
                    // WebViewCallback clears it only when the page answers "true" for this same
                    // id.
                    activity.pendingOpen = doc;
                    // Schedule the follow-up for this document id in ten minutes.
                    activity.handler.removeCallbacksAndMessages(activity.lock);
                    // Removing callbacks tagged with activity.lock first leaves a single scheduled
                    // follow-up, for the newest id, and the same token is passed here so the next
                    // load can remove it again.
                    activity.handler.postAtTime(new androidx.activity.PayloadRunnable(pendingId, activity, 3),
                            activity.lock, SystemClock.uptimeMillis() + 600000L);

                    // The secondary view is released before the WebView check, so this happens
                    // even when there is no main WebView and the document simply stays pending.
                    activity.releaseSecondaryWebView();
                    if (activity.webView == null) {
                        return;
                    }
                    // Until the page is loaded without error, (re)load the viewer page instead of
                    // handing the file over now.
                    if (!activity.pageLoaded || activity.errorDetail != null) {
                        // The page is reloaded only when the start URL is not a PDF URL or an
                        // error is showing; otherwise the page still loading is left alone and the
                        // document waits in pendingOpen.
                        if (!MainActivity.config.isPdfUrl(activity.startUrl) || activity.errorDetail != null) {
                            activity.hideError();
                            activity.startUrl = MainActivity.config.pdfUrlPrefix;
                            WebView wv = activity.webView;
                            if (wv != null) {
                                wv.loadUrl(activity.startUrl);
                            }
                        }
                        return;
                    }
                    // With the page loaded and no error, the pending document is handed over right
                    // away.
                    activity.openPendingInPage();
                    return;
                }
                if (result.equals(TooBigResult.INSTANCE)) {
                    // shownUri is cleared only when its check against this URI passes, so a
                    // different shown document is left as it is; without clearPending the user
                    // gets a dialog instead and shownUri is not touched.
                    if (clearPending && Intrinsics.areEqual(activity.shownUri, uri)) {
                        activity.shownUri = null;
                    }
                    if (!clearPending) {
                        String message = activity.getString(R.string.file_too_big_message, 50);
                        activity.showDialog(R.string.file_too_big_title, message);
                    }
                    return;
                }
                if (result.equals(UnreadableResult.INSTANCE)) {
                    activity.handleOpenRejected(uri, clearPending);
                    return;
                }
                // Any Event other than FileContent, TooBigResult or UnreadableResult ends in a
                // thrown NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
