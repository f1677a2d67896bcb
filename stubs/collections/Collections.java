/*
 * Stand-in for Kotlin's Iterable.joinToString under the name and form the app calls: the fourth
 * argument is the mask of defaulted parameters (62: all but the separator), so only the separator
 * is taken. Delegates to kotlin-stdlib.
 */
package collections;

import kotlin.collections.CollectionsKt;

public final class Collections {
    private Collections() {
    }

    public static String joinToString(Iterable<?> items, CharSequence separator, Object prefix, int defaults) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }
}
