/*
 * Groups unrelated helpers in one class, and the int a picks how the ProfileInstallerListener
 * callbacks behave: 6 silences them and every other value logs. The static serveDocument()
 * intercepts WebView requests and answers a GET whose path token equals the current document's id
 * with that document's bytes, taking the URL policy from handler.a and the document store from
 * handler.b. readAll() and readRest() read a stream into memory under a 50 MiB cap, and readAll()
 * hands off to readRest() once the expected length is outgrown. documentUri() pulls a content or
 * file URI out of a VIEW or SEND intent, and matchesAt() matches a byte pattern at an offset.
 */
package androidx.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.syladex.pdf.MainActivity;
import app.documents.model.DocumentRecord;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.ParsedUrl;
import app.navigation.SafetyUrlPolicy;
import app.navigation.UrlParser;
import profiling.ProfileInstallerListener;
import setup.Initializer;
import store.DocumentStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

public final class AppHelpers implements ProfileInstallerListener {
    public final int a;

    public AppHelpers(int type) {
        a = type;
    }

    /**
     * Fixes a at 5, which takes the logging branch of both callbacks; the initializers are only
     * checked for null and are not kept.
     */
    public AppHelpers(Initializer[] initializers) {
        a = 5;
        Intrinsics.checkNotNullParameter(initializers, "initializers");
    }

    // Serves the pending document when a GET request carries its 64-hex-char token in the path.
    public static final WebResourceResponse serveDocument(String url, String method, boolean isForMainFrame) {
        TwoFieldHolder handler = MainActivity.sessionHolder;
        // Any URL outside the policy's origin or allowed paths makes serveDocument() return null,
        // so only matching URLs get either a TwoFieldHolder.notFound() response or a document.
        SafetyUrlPolicy policy = (SafetyUrlPolicy) handler.a;
        boolean originMatches = policy.isOwnSecureUrl(url);
        int index = 0;
        ParsedUrl parsed;
        boolean allowed;
        if (originMatches && (parsed = UrlParser.parseUrl(url)) != null) {
            allowed = policy.isNativeUrl(parsed.path);
        } else {
            allowed = false;
        }
        WebResourceResponse response;
        if (!allowed) {
            response = null;
        } else if (!isForMainFrame && (method == null ? false : method.equalsIgnoreCase("GET"))) {
            SafetyUrlPolicy tokenPolicy = (SafetyUrlPolicy) handler.a;
            ParsedUrl checkedUrl;
            boolean servable;
            if (tokenPolicy.isOwnSecureUrl(url) && (checkedUrl = UrlParser.parseUrl(url)) != null) {
                servable = tokenPolicy.isNativeUrl(checkedUrl.path);
            } else {
                servable = false;
            }
            String token;
            tokenFound: {
                tokenInvalid: {
                    if (servable) {
                        ParsedUrl tokenUrl = UrlParser.parseUrl(url);
                        // A fragment or a query string disqualifies the URL. Otherwise the token
                        // is whatever follows nativePrefix in the path, and empty for the bare
                        // pdfPath + "__native" that isNativeUrl also accepts.
                        if (tokenUrl != null && (tokenUrl.fragment == null && !tokenUrl.hasQuery)) {
                            token = tokenUrl.path.substring(Math.min(tokenPolicy.nativePrefix.length(), tokenUrl.path.length()));
                            Intrinsics.checkNotNullExpressionValue(token, "substring(...)");
                            // The token must be exactly 64 characters, each a digit or a lowercase
                            // a to f. ':' and 'g' are the characters just past '9' and 'f', so 'F'
                            // or 'g' breaks to tokenInvalid. Finishing the loop breaks to
                            // tokenFound, which skips the null assignment and keeps token.
                            if (token.length() == 64) {
                                for (; index < token.length(); index++) {
                                    char ch = token.charAt(index);
                                    if (('0' > ch || ch >= ':') && ('a' > ch || ch >= 'g')) {
                                        break tokenInvalid;
                                    }
                                }
                                break tokenFound;
                            }
                        }
                    }
                }
                // Reached by every failed check above, either through tokenInvalid or by falling
                // through the unmet if blocks.
                token = null;
            }
            if (token == null) {
                response = TwoFieldHolder.notFound();
            } else {
                DocumentStore store = (DocumentStore) handler.b;
                DocumentRecord document;
                found: {
                    // Reading the current document and clearing pending happen under one lock on
                    // the store. PayloadRunnable case 3 takes the same lock before it touches
                    // current.
                    synchronized (store) {
                        document = store.current();
                        if (document != null) {
                            String id = document.id;
                            Charset charset = Charsets.UTF_8;
                            // Both strings are encoded with the same charset so their bytes can be
                            // compared. Arrays of different length simply make isEqual return
                            // false.
                            byte[] idBytes = id.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(idBytes, "getBytes(...)");
                            byte[] tokenBytes = token.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(tokenBytes, "getBytes(...)");
                            // Constant-time comparison; a matched document is handed out only once.
                            if (MessageDigest.isEqual(idBytes, tokenBytes)) {
                                store.current = null;
                                break found;
                            }
                        }
                    }
                    document = null;
                }
                if (document == null) {
                    response = TwoFieldHolder.notFound();
                } else {
                    // The 200 response carries the document's own MIME type and no encoding.
                    // no-store keeps the bytes out of caches and nosniff stops the type being
                    // guessed. Content-Length is the byte array length, for example "2048" for
                    // 2048 bytes.
                    Pair[] headers = new Pair[3];
                    headers[0] = new Pair("Cache-Control", "no-store");
                    headers[1] = new Pair("X-Content-Type-Options", "nosniff");
                    headers[2] = new Pair("Content-Length", String.valueOf(document.bytes.length));
                    Map map = MapsKt.mapOf(headers);
                    response = new WebResourceResponse(document.mime, null, 200, "OK", map, new ByteArrayInputStream(document.bytes));
                }
            }
        } else {
            response = TwoFieldHolder.notFound();
        }
        return response;
    }

    // Copies the rest of the stream into output; gives up with null past 50 MiB in total.
    public static byte[] readRest(FileInputStream input, ByteArrayOutputStream output, long total, DeferredAction progress) throws IOException {
        // Reads in 64 KiB chunks. total arrives already counting any bytes readAll() buffered, so
        // the cap covers the whole stream. The cap is checked before the write, so an over-limit
        // chunk is never stored: with total at 52,428,700, a read of 200 gives 52,428,900, which
        // passes 52,428,800, and null is returned. progress.invoke() runs once per chunk written,
        // and the stream is not closed here.
        byte[] buffer = new byte[65536];
        while (true) {
            int read = input.read(buffer);
            if (read < 0) {
                return output.toByteArray();
            }
            total += read;
            if (total > 52428800L) {
                return null;
            }
            output.write(buffer, 0, read);
            progress.invoke();
        }
    }

    private final void e() {}

    private final void f(int code, Object data) {}

    // Reads the whole stream, sized by the expected length when it is known and within the limit.
    public static byte[] readAll(FileInputStream input, long expectedLength, DeferredAction progress) throws IOException {
        // A length from 1 to 50 MiB is used only as a size hint for an exact array. Zero, negative
        // or larger lengths go straight to readRest() with a growable 64 KiB buffer.
        if (1L <= expectedLength && expectedLength <= 52428800L) {
            int length = (int) expectedLength;
            byte[] buffer = new byte[length];
            int offset = 0;
            while (offset < length) {
                // Each read is capped at 64 KiB and at the space left. If the stream ends early,
                // the bytes read so far come back as a shorter copy.
                int read = input.read(buffer, offset, Math.min(65536, length - offset));
                if (read < 0) {
                    byte[] truncated = Arrays.copyOf(buffer, offset);
                    Intrinsics.checkNotNullExpressionValue(truncated, "copyOf(...)");
                    return truncated;
                }
                offset += read;
                progress.invoke();
            }
            // Probes one byte past the expected length. End of stream means the size was exact,
            // and the filled array is returned without copying.
            int read = input.read();
            if (read < 0) {
                return buffer;
            }
            // Here the stream is longer than announced. With expectedLength 100 and 150 real
            // bytes, total becomes 101 and the output is seeded with the 100 buffered bytes plus
            // the probed byte. readRest() then reads the last 49, for 150 in all. If length is
            // already 52,428,800, the extra byte passes the cap and null is returned.
            long total = length + 1L;
            if (total > 52428800L) {
                return null;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream(length + 65536);
            output.write(buffer);
            output.write(read);
            return readRest(input, output, total, progress);
        }
        return readRest(input, new ByteArrayOutputStream(65536), 0L, progress);
    }

    // Checks whether pattern occurs in data at the given offset.
    public static boolean matchesAt(byte[] data, byte[] pattern, int offset) {
        // The offset must be non-negative and leave room for the whole pattern. For example, 10
        // bytes of data, a 4-byte pattern and offset 7 leave only 3, so the result is false
        // without reading. An empty pattern matches at any offset from 0 to data.length.
        if (offset >= 0 && data.length - offset >= pattern.length) {
            int length = pattern.length;
            for (int index = 0; index < length; index++) {
                if (data[offset + index] != pattern[index]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Returns the content or file URI carried by a VIEW or SEND intent, or null.
    public static Uri documentUri(Intent intent) {
        // A null intent or a null action ends with null.
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        boolean allowMissingScheme = false;
        Uri data;
        if (action != null) {
            // The hashCode comparison only narrows the choice, and equals still decides. Another
            // action that happens to share a hash still gets null.
            int hashCode = action.hashCode();
            if (hashCode != -1173264947) {
                if (hashCode == -1173171990 && action.equals("android.intent.action.VIEW")) {
                    data = intent.getData();
                } else {
                    data = null;
                }
            } else if (action.equals("android.intent.action.SEND")) {
                Object extra;
                // On SDK 34 and up the typed getter in PlatformCalls.streamUri is used. Below that,
                // the untyped extra is kept only when it is a Uri.
                if (Build.VERSION.SDK_INT >= 34) {
                    extra = PlatformCalls.streamUri(intent);
                } else {
                    extra = intent.getParcelableExtra("android.intent.extra.STREAM");
                    if (!(extra instanceof Uri)) {
                        extra = null;
                    }
                }
                data = (Uri) extra;
                // With no stream extra, the first ClipData item's URI is used. An empty ClipData
                // counts as none.
                if (data == null) {
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        if (clipData.getItemCount() <= 0) {
                            clipData = null;
                        }
                        ClipData.Item firstItem;
                        if (clipData != null && (firstItem = clipData.getItemAt(0)) != null) {
                            data = firstItem.getUri();
                        } else {
                            data = null;
                        }
                    } else {
                        data = null;
                    }
                }
            } else {
                data = null;
            }
        } else {
            data = null;
        }
        if (data != null) {
            String scheme = data.getScheme();
            // Only content and file schemes pass, matched without case. allowMissingScheme is
            // false, so a URI with no scheme gives null, as does any other scheme such as http.
            if (scheme == null ? true : !scheme.equalsIgnoreCase("content")) {
                String fallbackScheme = data.getScheme();
                if (fallbackScheme != null ? !fallbackScheme.equalsIgnoreCase("file") : !allowMissingScheme) {
                    return null;
                }
            }
            return data;
        }
        return null;
    }

    @Override
    public void onDiagnostic() {
        // Mode 6 ignores diagnostics; every other mode logs them at debug level.
        switch (a) {
            case 6:
                break;
            default:
                {
                    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                    break;
                }
        }
    }

    @Override
    public void onResult(int code, Object data) {
        switch (a) {
            case 6:
                break;
            default:
                {
                    String message;
                    switch (code) {
                        case 1:
                            message = "RESULT_INSTALL_SUCCESS";
                            break;
                        case 2:
                            message = "RESULT_ALREADY_INSTALLED";
                            break;
                        case 3:
                            message = "RESULT_UNSUPPORTED_ART_VERSION";
                            break;
                        case 4:
                            message = "RESULT_NOT_WRITABLE";
                            break;
                        case 5:
                            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                            break;
                        case 6:
                            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                            break;
                        case 7:
                            message = "RESULT_IO_EXCEPTION";
                            break;
                        case 8:
                            message = "RESULT_PARSE_EXCEPTION";
                            break;
                        case 10:
                            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                            break;
                        case 11:
                            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                            break;
                        default:
                            message = "";
                            break;
                    }
                    // Codes 6, 7 and 8 log at error level with data cast to Throwable, so for
                    // those codes data must be a Throwable or null. All other codes log at debug
                    // level with no throwable.
                    if (code != 6 && code != 7 && code != 8) {
                        Log.d("ProfileInstaller", message);
                        break;
                    }
                    Log.e("ProfileInstaller", message, (Throwable) data);
                    break;
                }
        }
    }
}
