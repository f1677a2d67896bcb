/*
 * Holder of two untyped fields whose meaning depends on the constructor used, with methods that
 * each assume one of those setups. With a dispatcher and CallbackRegistry, cancel() detaches the
 * callback; with a MainActivity, install() and applyPostSplashTheme() apply splash-screen theme
 * attributes and setKeepOnScreenCondition() waits for the next pre-draw; with a Matcher,
 * groupValues() lazily builds a Groups list. Calling a method on an instance built another way
 * fails with a ClassCastException at its casts.
 */
package androidx.activity;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceResponse;

import app.navigation.SafetyUrlPolicy;
import com.syladex.pdf.ActivityCallback;
import com.syladex.pdf.CallbackRegistry;
import com.syladex.pdf.MainActivity;
import com.syladex.pdf.R;
import store.DocumentStore;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import text.Groups;

public class TwoFieldHolder {
    public final Object a;
    public Object b;


    public TwoFieldHolder(SafetyUrlPolicy policy, DocumentStore store) {
        this.a = policy;
        this.b = store;
    }

    public TwoFieldHolder(MainActivity activity) {
        this.a = activity;
        // b starts as a NightModeCheck and is replaced by the ActivityCallback passed to
        // setKeepOnScreenCondition().
        this.b = new NightModeCheck();
    }

    public TwoFieldHolder(e0_2 dispatcher, CallbackRegistry onBackPressedCallback) {
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        this.b = dispatcher;
        this.a = onBackPressedCallback;
    }


    // Empty 404 response that must not be cached.
    public static WebResourceResponse notFound() {
        return new WebResourceResponse(
                "text/plain",
                "utf-8",
                404,
                "Not Found",
                Collections.singletonMap("Cache-Control", "no-store"),
                new ByteArrayInputStream(new byte[0])
        );
    }


    public TwoFieldHolder(Matcher matcher, CharSequence input) {
        Intrinsics.checkNotNullParameter(input, "input");
        this.a = matcher;
    }


    public void cancel() {
        e0_2 onBackPressedDispatcher = (e0_2) b;
        CallbackRegistry callback = (CallbackRegistry) a;
        // Removes the callback from the dispatcher's b collection and clears the dispatcher's c
        // only when it matches this callback, before unlinking this handle and running, then
        // dropping, backCallback.
        onBackPressedDispatcher.b.remove(callback);
        if (Intrinsics.areEqual(onBackPressedDispatcher.c, callback)) {
            callback.getClass();
            onBackPressedDispatcher.c = null;
        }
        callback.listeners.remove(this);
        Function0 backCallback = callback.backCallback;
        if (backCallback != null) {
            backCallback.invoke();
        }
        callback.backCallback = null;
    }


    public List groupValues() {
        // Built on first call and cached in b, so later calls return the same Groups.
        if (b == null) {
            b = new Groups(this);
        }
        Groups values = (Groups) b;
        Intrinsics.checkNotNull(values);
        return values;
    }

    public void install() {
        TypedValue outTypedValue = new TypedValue();
        MainActivity activity = (MainActivity) a;
        Resources.Theme theme = activity.getTheme();
        // The same TypedValue is reused; each resolveAttribute overwrites it, so the icon resource
        // id is read right after its own lookup.
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, outTypedValue, true);

        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, outTypedValue, true)) {
            int iconRes = outTypedValue.resourceId;
            e.b_2 vectorHandler = e.b_2.a();
            vectorHandler.b(activity, iconRes);
        }

        theme.resolveAttribute(R.attr.splashScreenIconSize, outTypedValue, true);
        applyPostSplashTheme(theme, outTypedValue);
    }

    public void setKeepOnScreenCondition(ActivityCallback content) {
        b = content;
        View contentView = ((MainActivity) a).findViewById(android.R.id.content);
        ViewTreeObserver observer = contentView.getViewTreeObserver();

        observer.addOnPreDrawListener(
                new p.a_2(this, contentView, 0));
    }


    public void applyPostSplashTheme(Resources.Theme theme, TypedValue outTypedValue) {
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, outTypedValue, true)) {
            int postTheme = outTypedValue.resourceId;
            // A resource id of 0 names no resource, so the current theme is kept.
            if (postTheme != 0) {
                ((MainActivity) a).setTheme(postTheme);
            }
        }
    }
}
