/*
 * Stand-in for Kotlin standard library string functions, under the names the app calls; each
 * delegates to kotlin-stdlib. A null string is read as empty by trim and as blank by isBlank, and
 * take gives null for null.
 */
package text;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {
    }

    public static CharSequence trim(String s) {
        return s == null ? "" : StringsKt.trim((CharSequence) s);
    }

    public static String substringAfterLast(String s, char delimiter, String missing) {
        return StringsKt.substringAfterLast(s, delimiter, missing);
    }

    public static int indexOf(String s, char c) {
        return StringsKt.indexOf(s, c, 0, false);
    }

    public static String take(int n, String s) {
        return s == null ? null : StringsKt.take(s, n);
    }

    public static String removeSurrounding(String s, char delimiter) {
        return StringsKt.removeSurrounding(s, String.valueOf(delimiter));
    }

    public static String removeSuffix(String s, char suffix) {
        return StringsKt.removeSuffix(s, String.valueOf(suffix));
    }

    public static boolean isBlank(String s) {
        return s == null || StringsKt.isBlank(s);
    }
}
