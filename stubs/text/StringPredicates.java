/*
 * Stand-in for Kotlin's String.startsWith under the name the app calls; delegates to kotlin-stdlib.
 */
package text;

import kotlin.text.StringsKt;

public final class StringPredicates {
    private StringPredicates() {
    }

    public static boolean startsWith(String s, String prefix) {
        return StringsKt.startsWith(s, prefix, false);
    }
}
