/*
 * Stand-in for AndroidX's activity-result registry. b maps each registered key to its request
 * code, d lists the keys launched and not yet answered, and g holds results that came with no
 * callback (none do: every callback is registered as the activity is built). a(...) hands a
 * result to its callback through the contract's parseResult.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Bundle;

import events.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class o {
    public final ComponentActivity activity;
    public final LinkedHashMap<String, Integer> b = new LinkedHashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    public final Bundle g = new Bundle();
    private final HashMap<String, q.b_2> callbacks = new HashMap<>();
    private final HashMap<String, Event> contracts = new HashMap<>();

    public o(ComponentActivity activity) {
        this.activity = activity;
    }

    // Request codes follow the order of registration, so a recreated activity gets the same ones.
    public final b.g_2 register(q.b_2 callback, Event contract) {
        String key = "activity_rq#" + b.size();
        b.put(key, 0x10000 + b.size());
        callbacks.put(key, callback);
        contracts.put(key, contract);
        return new b.g_2(this, key, contract);
    }

    public final void launch(String key, Event contract, Object input) {
        contract.validateInput(activity, input);
        d.add(key);
        try {
            activity.startActivityForResult(contract.createIntent(activity, input), b.get(key));
        } catch (RuntimeException e) {
            d.remove(key);
            throw e;
        }
    }

    public final boolean a(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<String, Integer> entry : b.entrySet()) {
            if (entry.getValue() == requestCode) {
                String key = entry.getKey();
                d.remove(key);
                callbacks.get(key).a(contracts.get(key).parseResult(data, resultCode));
                return true;
            }
        }
        return false;
    }
}
