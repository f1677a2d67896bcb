/*
 * Executor that runs a queued task on the next draw of a ComponentActivity's decor view. It stops
 * watching draws once fully drawn has been reported, or once 10 seconds have passed. a is that
 * deadline, b the single pending task, and c whether the draw listener is attached.
 */
package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class NextDrawExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public Runnable b;
    public boolean c;
    public final ComponentActivity d;
    public final long a;

    public NextDrawExecutor(ComponentActivity activity) {
        d = activity;
        a = SystemClock.uptimeMillis() + 10000;
    }

    public final void a(View view) {
        // c stops the listener being added twice. It is reset when removal is scheduled, so a()
        // can attach the listener again.
        if (!c) {
            c = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        b = runnable;
        View decorView = d.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        // With the listener attached, an invalidate forces a draw that runs b; off the main thread
        // the invalidate is posted instead. Without the listener, TargetRunnable mode 1 runs b on
        // the next animation frame. A second execute before then replaces b.
        if (c) {
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            }
            decorView.postInvalidate();
            return;
        }
        decorView.postOnAnimation(new TargetRunnable(1, this));
    }

    @Override
    public final void onDraw() {
        Runnable pending = this.b;
        if (pending != null) {
            pending.run();
            this.b = null;
            FullyDrawnReporter reporter = (FullyDrawnReporter) d.g.a();
            boolean fullyDrawnReported;
            synchronized (reporter.a) {
                fullyDrawnReported = reporter.b;
            }
            // Removal is posted rather than done inside onDraw; run() then removes the listener.
            if (fullyDrawnReported) {
                c = false;
                d.getWindow().getDecorView().post(this);
                return;
            }
        } else if (SystemClock.uptimeMillis() > a) {
            c = false;
            d.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
