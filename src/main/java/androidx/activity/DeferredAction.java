/*
 * Deferred action whose result depends on the kind given at construction: 0 builds a
 * FullyDrawnReporter, 1 builds a back dispatcher, 2 reports the activity fully drawn, and any
 * other kind stamps a PdfInputSession with the current uptime.
 */
package androidx.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.documents.model.PdfInputSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Function0 {

    public final int a;
    public final Object b;

    public DeferredAction(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                // The reporter gets a kind-2 DeferredAction over the same activity, which runs
                // reportFullyDrawn when invoked.
                return new FullyDrawnReporter(((ComponentActivity) b).f, new DeferredAction(2, (ComponentActivity) b));
            case 1:
                ComponentActivity componentActivity = (ComponentActivity) b;
                e0_2 backDispatcher = new e0_2(new TargetRunnable(0, componentActivity));
                if (Build.VERSION.SDK_INT >= 33) {
                    // From API 33 on, off the main thread the PayloadRunnable setup is posted to
                    // the main looper; on it, BackInvokerObserver is registered through the
                    // activity's a field.
                    if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new PayloadRunnable(componentActivity, backDispatcher, 0));
                    } else {
                        componentActivity.a.addObserver(new BackInvokerObserver(backDispatcher, componentActivity));
                    }
                    return backDispatcher;
                }
                return backDispatcher;
            case 2:
                ((ComponentActivity) b).reportFullyDrawn();
                return Unit.INSTANCE;
            default:
                ((PdfInputSession) b).lastProgressMillis = SystemClock.uptimeMillis();
                return Unit.INSTANCE;
        }
    }
}
