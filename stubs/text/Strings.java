/*
 * Stand-in for the Kotlin standard library string functions that the app calls with a string that
 * may be null; each delegates to kotlin-stdlib. A null string is read as empty by trim and as blank
 * by isBlank, and take gives null for null.
 */
package text;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {
    }

    public static CharSequence trim(String s) {
        return s == null ? "" : StringsKt.trim((CharSequence) s);
    }

    public static String take(int n, String s) {
        return s == null ? null : StringsKt.take(s, n);
    }

    public static boolean isBlank(String s) {
        return s == null || StringsKt.isBlank(s);
    }
}
