/*
 * Runnable whose action is chosen by a. 0 calls ComponentActivity.a on the target, 1 runs an
 * NextDrawExecutor's pending runnable once and clears it, 2 deletes a PendingSave's file, and any
 * other value clears MainActivity.contentOk. The target b must be the type that a selects, or the
 * cast fails.
 */
package androidx.activity;

import com.syladex.pdf.MainActivity;
import mime.PendingSave;

public final class TargetRunnable implements Runnable {
    public final int a;
    public final Object b;

    public TargetRunnable(int type, Object target) {
        a = type;
        b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                ComponentActivity.a((ComponentActivity) this.b);
                return;
            case 1:
                {
                    NextDrawExecutor executor = (NextDrawExecutor) this.b;
                    Runnable pending = executor.b;
                    if (pending != null) {
                        pending.run();
                        executor.b = null;
                    }
                    return;
                }
            case 2:
                {
                    ((PendingSave) this.b).file.delete();
                    return;
                }
            default:
                ((MainActivity) this.b).contentOk = false;
                return;
        }
    }
}
