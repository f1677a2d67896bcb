/*
 * Stand-in for Kotlin's collectionSizeOrDefault under the name the app calls: a collection's size,
 * else 10. Delegates to kotlin-stdlib.
 */
package collections;

import kotlin.collections.CollectionsKt;

public final class Iterables {
    private Iterables() {
    }

    public static int sizeOrDefault(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
