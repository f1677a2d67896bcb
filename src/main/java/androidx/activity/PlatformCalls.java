/*
 * Static bridges to platform calls from newer API levels, each a single call so callers can branch
 * on SDK_INT first, as AppHelpers.documentUri does before calling streamUri.
 * backInvokedDispatcher returns the activity's back dispatcher, checked non-null. parcelableHolder
 * and streamUri are typed Parcelable getters. registerBackCallback registers a back callback and
 * unregisterBackCallback removes it, and both throw on null arguments.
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
    public static OnBackInvokedDispatcher backInvokedDispatcher(Activity activity) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackInvokedDispatcher, "getOnBackInvokedDispatcher(...)");
        return onBackInvokedDispatcher;
    }

    public static Object parcelableHolder(Bundle bundle, String key) {
        return bundle.getParcelable(key, ParcelableHolder.class);
    }

    public static Object streamUri(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.STREAM", Uri.class);
    }

    public static void registerBackCallback(Object dispatcher, Object callback) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, (OnBackInvokedCallback) callback);
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
