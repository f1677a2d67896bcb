/*
 * Decides whether a url belongs to the app's own https host and whether it points at the pdf path.
 * The constructor derives every prefix once from the host and the pdf path. The check methods
 * parse urls through UrlParser and compare the result against those fields.
 */
package app.navigation;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SafetyUrlPolicy {
    public final String host;
    public final String baseUrl;
    public final String pdfPath;
    public final String pdfDir;
    public final String pdfUrlPrefix;
    public final String nativePrefix;

    public SafetyUrlPolicy() {
        String lowerCase = "app.example".toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        this.host = lowerCase;
        this.baseUrl = "https://".concat(this.host);
        // pdfPath always starts and ends with '/', and pdfDir is its form without the trailing
        // '/'. isPdfUrl accepts either form.
        this.pdfPath = "/" + StringsKt.removeSurrounding("/pdf/", "/") + "/";
        this.pdfDir = StringsKt.removeSuffix(this.pdfPath, "/");
        this.pdfUrlPrefix = this.baseUrl + this.pdfPath;
        this.nativePrefix = this.pdfPath.concat("__native/");
    }

    public final boolean isNativeUrl(String str) {
        String str2 = this.nativePrefix;
        Intrinsics.checkNotNullParameter(str2, "prefix");
        // The prefix match ignores letter case, so any string that starts with nativePrefix in any
        // case passes. So does pdfPath + "__native" exactly.
        return str.regionMatches(true, 0, str2, 0, str2.length()) || str.equalsIgnoreCase(this.pdfPath + "__native");
    }

    public final boolean isOwnSecureUrl(String str) {
        ParsedUrl parsedUrl;
        if (str != null && (parsedUrl = UrlParser.parseUrl(str)) != null && parsedUrl.scheme.equals("https") && parsedUrl.host.equals(this.host)) {
            int i = parsedUrl.port;
            // Only the default port (-1 from the parser) or an explicit 443 counts. The parser
            // already lowercases the host, so the letter case of the input host does not matter.
            if (i == -1 || i == 443) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPdfUrl(String str) {
        if (!isOwnSecureUrl(str)) {
            return false;
        }
        Intrinsics.checkNotNull(str);
        ParsedUrl parsedUrl = UrlParser.parseUrl(str);
        return parsedUrl != null && (parsedUrl.path.equals(this.pdfPath) || parsedUrl.path.equals(this.pdfDir));
    }
}
