/*
 * Takes postMessage strings from the hosted page, checks origin and frame, and parses them as JSON
 * into one of six event types, which it applies to the activity. Save events drive a chunked file
 * transfer kept in the SaveManager's pending map, keyed by id. Begin creates a PendingSave,
 * chunks must arrive in order, end finishes the save, and abort drops it. Print starts a system
 * print job for the web view, and colors set the system bar colours. A message that fails any
 * check or bound is dropped with no reply.
 */
package com.syladex.pdf.bridge;

import messages.BridgeCompanion;
import app.bridge.BridgeHost;
import app.bridge.Colors;
import app.bridge.Print;
import app.bridge.SaveAbort;
import app.bridge.SaveBegin;
import app.bridge.SaveChunk;
import app.bridge.SaveEnd;
import app.navigation.ColorUtils;
import mime.PendingSave;
import mime.MimeTypes;
import mime.SaveFinishTask;
import mime.SaveManager;
import mime.SaveStepTask;

import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.PayloadRunnable;

import com.syladex.pdf.MainActivity;
import com.syladex.pdf.PrintAdapterWrapper;
import com.syladex.pdf.R;

import events.Event;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import text.Strings;

/**
 * PDF host "postMessage" bridge.
 */
public final class PdfBridge implements y.WebMessageListener {
	private static final String TAG = "ReworkPdfBridge";

	private final String origin;
	private final BridgeHost host;

	public static final String OBJECT_NAME = "ReworkPdfNative";

	// Synthetic-marker overload of the private constructor.
	public PdfBridge(final String origin, final BridgeHost host, final DefaultConstructorMarker marker) {
		this(origin, host);
	}

	private PdfBridge(final String origin, final BridgeHost host) {
		this.origin = origin;
		this.host = host;
	}

	public void onPostMessage(
		final WebView view,
		final y.d_2 message,
		final Uri sourceOrigin,
		final boolean isMainFrame,
		final y.a_2 replyProxy
	) {
		Event parsed = null;

		final String sourceOriginString = sourceOrigin.toString();
		// The source origin, less one trailing '/', must equal the configured origin
		// exactly. Other origins and subframes are ignored before any parsing.
		final String originOfSource = StringsKt.removeSuffix(sourceOriginString, "/");

		if (!Objects.equals(originOfSource, this.origin)) return;
		if (!isMainFrame) return;
		// Only string payloads are handled.
		if (message.b != 0) return;

		final String string = message.a;
		final Event ev;
		// Null, empty and over-1000000-character payloads are rejected. So are malformed JSON, a
		// missing or unknown "type", and missing required fields, all ending with no event.
		if (string != null && string.length() != 0 && string.length() <= 1000000) {
			try {
				final JSONObject json = new JSONObject(string);
				switch (json.optString("type", "")) {
					case "print":
						// Title, mime and colour strings are cut to their first 200 or 100
						// characters before being stored.
						parsed = new Print(Strings.take(200, Event.optStringOrNull(json, "title")));
						break;
					case "colors":
						parsed = new Colors(Strings.take(100, Event.optStringOrNull(json, "top")), Strings.take(100, Event.optStringOrNull(json, "bottom")));
						break;
					case "save-begin":
						final Long beginId = Event.optLong(json);
						if (beginId == null) break;
						final long beginIdValue = beginId;
						final Long size = Event.toLongOrNull(json.opt("size"));
						if (size != null) {
							final long sizeValue = size;
							final Long chunks = Event.toLongOrNull(json.opt("chunks"));
							if (chunks == null) {
								break;
							}
							final long chunksValue = chunks;
							// An empty file must come with no chunks and vice versa.
							if (sizeValue < 0 || sizeValue > 209715200 || chunksValue < 0 || chunksValue > 100000 || ((sizeValue == 0) ^ (chunksValue == 0))) {
								parsed = null;
							} else {
								parsed = new SaveBegin(beginIdValue, Event.optStringOrNull(json, "name"), Strings.take(200, Event.optStringOrNull(json, "mime")), sizeValue, (int) chunksValue);
							}
						}
						break;
					case "save-chunk":
						final Long chunkId = Event.optLong(json);
						if (chunkId == null) break;
						final long chunkIdValue = chunkId;
						final Long seq = Event.toLongOrNull(json.opt("seq"));
						if (seq != null) {
							final long seqValue = seq;
							parsed = null;
							// A seq outside 0 to 99999, or a "data" value that is not a JSON
							// string, gives no event.
							final Long boundedSeq = (0L <= seqValue && seqValue < 100000L) ? seq : null;
							if (boundedSeq != null) {
								final long seqIndex = boundedSeq;
								final Object data = json.opt("data");
								final String chunkData = data instanceof String ? (String) data : null;
								if (chunkData == null) {
									break;
								}
								parsed = new SaveChunk(chunkIdValue, (int) seqIndex, chunkData);
							}
						}
						break;
					case "save-end":
						final Long endId = Event.optLong(json);
						parsed = ((endId != null) ? new SaveEnd((long) endId) : null);
						break;
					case "save-abort":
						final Long abortId = Event.optLong(json);
						parsed = ((abortId != null) ? new SaveAbort((long) abortId) : null);
						break;
					default:
						parsed = null;
						break;
				}
			} catch (JSONException ignored) {
				parsed = null;
			}
		} else {
			parsed = null;
		}
		ev = parsed;
		if (ev == null) return;

		final MainActivity activity = (MainActivity) this.host;

		if (ev instanceof SaveBegin) {
			final SaveManager saveManager = activity.loader;

			final LinkedHashMap pending = saveManager.pending;
			final SaveBegin begin = (SaveBegin) ev;
			// A begin reusing a pending id replaces the earlier writer, which is first passed to
			// startSave.
			final PendingSave previous = (PendingSave) pending.remove(begin.id);
			if (previous != null) saveManager.startSave(previous);

			// Keep at most one other save in flight, dropping the oldest first.
			while (pending.size() >= 2) {
				final Iterable keys = pending.keySet();
				Object o;
				if (keys instanceof List) {
					final List list = (List) keys;
					if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
					o = list.get(0);
				} else {
					Iterator iterator = keys.iterator();
					if (!iterator.hasNext()) {
						throw new NoSuchElementException("Collection is empty.");
					}
					o = iterator.next();
				}
				final PendingSave oldest = (PendingSave) pending.remove((long) ((Number) o).longValue());
				if (oldest != null) {
					saveManager.startSave(oldest);
				}
			}

			final String normalizedMimeType = MimeTypes.normalizeMimeType(begin.format);
			final String maybeMimeType = normalizedMimeType.length() == 0 ? null : normalizedMimeType;
			final String maybeFileName = MimeTypes.buildFileName(begin.filename, maybeMimeType);
			String mimeType = maybeMimeType;
			// With no usable MIME type, the built file name's extension is looked up lower-cased
			// in mimeTypesByExtension. A missing or unknown extension gives
			// application/octet-stream.
			if (maybeMimeType == null) {
				final String extension = MimeTypes.getExtension(maybeFileName);
				String byExtension = null;
				if (extension != null) {
					byExtension = (String) MimeTypes.mimeTypesByExtension.get(extension.toLowerCase(Locale.ROOT));
				}
				mimeType = (byExtension != null) ? byExtension : "application/octet-stream";
			}

			// Each save writes to its own part file in the cache directory's "saves" folder, named
			// by a fresh random UUID.
			final PendingSave writer = new PendingSave(begin.id, maybeFileName, mimeType, begin.size, begin.chunkSize, new File(new File(saveManager.activity.getCacheDir(), "saves"), UUID.randomUUID().toString() + ".part"));
			pending.put(begin.id, writer);
			saveManager.hostActivity.showBusy(R.string.saving_file);
			// The writer is put in pending before its step task is queued, so a chunk arriving
			// next already finds it.
			saveManager.executor.execute(new SaveStepTask(saveManager, writer, 1));
		} else if (ev instanceof SaveChunk) {
			final SaveManager saveManager = activity.loader;

			final PendingSave pending = (PendingSave) saveManager.pending.get(((SaveChunk) ev).id);
			if (pending != null && !pending.finished) {
				final int seq = ((SaveChunk) ev).index;
				final int received = pending.received;
				// Chunks must arrive in order; anything else ends the save.
				if (seq == received && seq < pending.chunkCount) {
					pending.received = received + 1;
					final String data = ((SaveChunk) ev).chunk;
					// received is advanced here, before the data is handed to the executor, so the
					// order check does not wait on background work.
					saveManager.executor.execute(new PayloadRunnable(pending, data, 1));
				} else {
					saveManager.pending.remove(pending.id);
					pending.finished = true;
					saveManager.executor.execute(new SaveStepTask(saveManager, pending, 2));
				}
			}
		} else if (ev instanceof SaveEnd) {
			final SaveManager saveManager = activity.loader;

			final long endId = ((SaveEnd) ev).id;
			final LinkedHashMap pendingSaves = saveManager.pending;
			final PendingSave ended = (PendingSave) pendingSaves.remove(endId);
			if (ended != null) {
				// The finish task learns whether every chunk arrived: 5 of 5 gives true, 4 of 5
				// gives false. An end for an unknown id does nothing.
				boolean finished = ended.received == ended.chunkCount;
				saveManager.executor.execute(new SaveFinishTask(saveManager, ended, finished));
			}
		} else if (ev instanceof SaveAbort) {
			final SaveManager saveManager = activity.loader;
			final long abortId = ((SaveAbort) ev).id;
			// An aborted writer goes to startSave, the same call used for replaced and evicted
			// saves.
			final PendingSave aborted = (PendingSave) saveManager.pending.remove(abortId);
			if (aborted != null) {
				saveManager.startSave(aborted);
			}
		} else if (ev instanceof Print) {
			final Print print = (Print) ev;
			final String title = print.title;
			final WebView printWebView = activity.webView;
			// With no web view nothing happens. When PrintManager is missing or print throws, a
			// toast is shown and an afterprint event is dispatched to the page, with script errors
			// caught inside the script itself.
			if (printWebView != null) {
				final PrintManager printManager = activity.getSystemService(PrintManager.class);
				if (printManager == null) {
					final String unavailable = activity.getString(R.string.print_unavailable);
					Toast.makeText(activity, unavailable, Toast.LENGTH_LONG).show();
					printWebView.evaluateJavascript("try{window.dispatchEvent(new Event('afterprint'))}catch(e){}", null);
				} else {
					String jobName = title;
					// A missing or blank title makes the app name the job name.
					if (Strings.isBlank(jobName)) {
						jobName = activity.getString(R.string.app_name);
					}
					final PrintDocumentAdapter printDocumentAdapter = printWebView.createPrintDocumentAdapter(jobName);
					final PrintAdapterWrapper printAdapterWrapper = new PrintAdapterWrapper(printDocumentAdapter, activity, printWebView);
					try {
						// A null print job is turned into an exception so it takes the same
						// failure path as a thrown one.
						final Object nullCheck = printManager.print(jobName, printAdapterWrapper, new PrintAttributes.Builder().build());
						if (nullCheck == null) throw new NullPointerException();
					} catch (final RuntimeException ex) {
						final String unavailable = activity.getString(R.string.print_unavailable);
						Toast.makeText(activity, unavailable, Toast.LENGTH_LONG).show();
						printWebView.evaluateJavascript("try{window.dispatchEvent(new Event('afterprint'))}catch(e){}", null);
					}
				}
			}
		} else {
			final Colors colors = (Colors) ev;
			final Integer bottomColor = ColorUtils.parseColor(colors.backgroundColor);
			// The bottom colour is required. If it does not parse, neither bar changes.
			if (bottomColor != null) {
				final int bottomValue = bottomColor;
				final Integer topColor = ColorUtils.parseColor(colors.color);
				// A missing top color falls back to the bottom one.
				activity.applySystemBarColors(topColor != null ? topColor : bottomValue, bottomValue);
			}
		}
	}

	public static final BridgeCompanion Companion = new BridgeCompanion();
}
