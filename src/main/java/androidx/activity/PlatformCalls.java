/*
 * Static bridges to platform calls from newer API levels, each a single call so callers can branch
 * on SDK_INT first, as AppHelpers.i does before calling c. a returns the activity's back
 * dispatcher, checked non-null. b and c are typed Parcelable getters. d registers a back callback
 * and e removes it, and both throw on null arguments.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import kotlin.jvm.internal.Intrinsics;
import android.os.ParcelableHolder;

public abstract class PlatformCalls {
    public static OnBackInvokedDispatcher a(Activity activity) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackInvokedDispatcher, "getOnBackInvokedDispatcher(...)");
        return onBackInvokedDispatcher;
    }

    public static Object b(Bundle bundle, String key) {
        return bundle.getParcelable(key, ParcelableHolder.class);
    }

    public static Object c(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.STREAM", Uri.class);
    }

    public static void d(Object dispatcher, Object callback) {
        // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT.
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(0, (OnBackInvokedCallback) callback);
    }

    public static void e(Object dispatcher, Object callback) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
