/*
 * Builds a Bundle snapshot of the activity's result registry: integer values and string keys of
 * its map, the d entries and the g results.
 */
package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ResultRegistrySnapshot implements t.c_2 {
    public final ComponentActivity a;

    public ResultRegistrySnapshot(ComponentActivity activity) {
        this.a = activity;
    }

    @Override // t.c_2
    public final Bundle a() {
        ComponentActivity componentActivity = a;
        Bundle bundle = new Bundle();
        o registry = componentActivity.i;
        registry.getClass();
        LinkedHashMap<String, Integer> linkedHashMap = registry.b;
        // Values and keys come from the same LinkedHashMap, whose fixed iteration order keeps the
        // two lists aligned index by index.
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(linkedHashMap.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(linkedHashMap.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
        // Pending results are copied into a fresh Bundle rather than stored directly.
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.g));
        return bundle;
    }
}
