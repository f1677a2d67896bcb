/*
 * Base of every event, result and contract. The static helpers read JSON values the way the bridge
 * needs them, and the contract methods do nothing here: DocumentContract overrides them.
 */
package events;

import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public abstract class Event {

    // The string stored under key, or null when it is missing or not a string.
    public static String optStringOrNull(JSONObject json, String key) {
        Object value = json.opt(key);
        return value instanceof String ? (String) value : null;
    }

    // The "id" value as a whole number, or null.
    public static Long optLong(JSONObject json) {
        return toLongOrNull(json.opt("id"));
    }

    // A whole number, or a string holding one, as a Long; anything else gives null.
    public static Long toLongOrNull(Object value) {
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && Math.abs(d) < 9.2e18 ? (long) d : null;
        }
        return value instanceof String ? StringsKt.toLongOrNull((String) value) : null;
    }

    public void validateInput(Context context, Object input) {
    }

    public Intent createIntent(Context context, Object input) {
        return null;
    }

    public Object parseResult(Intent intent, int resultCode) {
        return null;
    }
}
