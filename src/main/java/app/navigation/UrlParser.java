package app.navigation;

import androidx.activity.TwoFieldHolder;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import text.Regex;
import text.Groups;
import text.Strings;
import kotlin.text.StringsKt;

public abstract class UrlParser {

    /**
     * A scheme is a letter followed by letters, digits, '+', '.' or '-', then a colon, anchored at
     * the start.
     */
    public static final Regex schemePattern = new Regex("^([A-Za-z][A-Za-z0-9+.-]*):");

    public static ParsedUrl parseUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        String trim = Strings.trim(str).toString();
        String extractScheme = extractScheme(trim);
        if (extractScheme == null) {
            return null;
        }
        // Drops the scheme and its colon. The lowercased scheme has the same length as the
        // original because the pattern only admits ASCII characters.
        String substring = trim.substring(extractScheme.length() + 1);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        if (extractScheme.equals("http") || extractScheme.equals("https")) {
            substring = substring.replace('\\', '/');
            Intrinsics.checkNotNullExpressionValue(substring, "replace(...)");
        }
        // Urls without an authority, such as "mailto:x", are rejected.
        if (!StringsKt.startsWith(substring, "//", false)) {
            return null;
        }
        String substring2 = substring.substring(2);
        Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
        // The authority ends at the first '/', '?' or '#'
        int length = substring2.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            }
            char charValue = substring2.charAt(i);
            if (charValue == '/' || charValue == '?' || charValue == '#') {
                break;
            }
            i++;
        }
        // No delimiter means the whole remainder is authority and the path part is empty.
        if (i < 0) {
            i = substring2.length();
        }
        String substring3 = substring2.substring(0, i);
        Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
        String substring4 = substring2.substring(i);
        Intrinsics.checkNotNullExpressionValue(substring4, "substring(...)");
        // Keeps only what follows the last '@', discarding any user info.
        String substringAfterLast = StringsKt.substringAfterLast(substring3, '@', substring3);
        int i2 = -1;
        // A bracketed IPv6 literal keeps its brackets in the host. A missing ']' fails the parse,
        // and a port is read only from ":digits" right after the bracket.
        if (StringsKt.startsWith(substringAfterLast, "[", false)) {
            int indexOf = substringAfterLast.indexOf(']', 0);
            if (indexOf < 0) {
                return null;
            }
            String substring5 = substringAfterLast.substring(0, indexOf + 1);
            Intrinsics.checkNotNullExpressionValue(substring5, "substring(...)");
            String substring6 = substringAfterLast.substring(indexOf + 1);
            Intrinsics.checkNotNullExpressionValue(substring6, "substring(...)");
            if (StringsKt.startsWith(substring6, ":", false) && substring6.length() > 1) {
                String substring7 = substring6.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring7, "substring(...)");
                Integer intOrNull = StringsKt.toIntOrNull(substring7);
                if (intOrNull == null) {
                    return null;
                }
                i2 = intOrNull.intValue();
            }
            substringAfterLast = substring5;
        } else {
            // For plain hosts the first ':' splits host from port. "host:" leaves the port at -1,
            // while a non-numeric port fails the parse.
            int indexOf2 = StringsKt.indexOf(substringAfterLast, ':', 0, false);
            if (indexOf2 >= 0) {
                int i3 = indexOf2 + 1;
                String substring8 = substringAfterLast.substring(0, indexOf2);
                Intrinsics.checkNotNullExpressionValue(substring8, "substring(...)");
                String substring9 = substringAfterLast.substring(i3);
                Intrinsics.checkNotNullExpressionValue(substring9, "substring(...)");
                if (substring9.length() > 0) {
                    Integer intOrNull2 = StringsKt.toIntOrNull(substring9);
                    if (intOrNull2 == null) {
                        return null;
                    }
                    i2 = intOrNull2.intValue();
                }
                substringAfterLast = substring8;
            }
        }
        if (substringAfterLast.length() == 0) {
            return null;
        }
        // The fragment is cut off before looking for '?', so a '?' inside the fragment never
        // starts a query.
        int indexOf3 = substring4.indexOf('#', 0);
        String substring10 = indexOf3 >= 0 ? substring4.substring(0, indexOf3) : substring4;
        Intrinsics.checkNotNullExpressionValue(substring10, "substring(...)");
        String substring11 = indexOf3 >= 0 ? substring4.substring(indexOf3 + 1) : null;
        int indexOf4 = substring10.indexOf('?', 0);
        String str2 = indexOf4 >= 0 ? substring10.substring(0, indexOf4) : substring10;
        Intrinsics.checkNotNullExpressionValue(str2, "substring(...)");
        // An empty path is normalized to "/".
        if (str2.length() == 0) {
            str2 = "/";
        }
        String substring13 = indexOf4 >= 0 ? substring10.substring(indexOf4 + 1) : "";
        Intrinsics.checkNotNullExpressionValue(substring13, "substring(...)");
        String lowerCase = substringAfterLast.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return new ParsedUrl(extractScheme, lowerCase, i2, str2, substring13, substring11, indexOf4 >= 0);
    }

    public static String extractScheme(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        TwoFieldHolder find = Regex.a(schemePattern, Strings.trim(str).toString());
        if (find == null) {
            return null;
        }
        String str2 = (String) ((Groups) find.groupValues()).get(1);
        // The scheme comes back lowercased, so callers compare against "http" and "https" only.
        return str2 != null ? str2.toLowerCase(Locale.ROOT) : null;
    }
}
