/*
 * Stand-in for AndroidX's saved-state registry: f tells whether state may be saved (between start
 * and stop), and b(outState) stores every provider's state under its key.
 */
package t;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class d_2 {
    public boolean f;
    private final LinkedHashMap<String, c_2> providers = new LinkedHashMap<>();

    public void a(String key, c_2 provider) {
        providers.put(key, provider);
    }

    public void b(Bundle outState) {
        Bundle state = new Bundle();
        for (Map.Entry<String, c_2> entry : providers.entrySet()) {
            state.putBundle(entry.getKey(), entry.getValue().a());
        }
        outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
    }
}
