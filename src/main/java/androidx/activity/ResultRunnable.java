/*
 * Runnable with two actions chosen by a. Mode 0 reports a failed IntentSender launch to the o
 * registry under request code b, with an intent that carries the exception. Any other mode passes
 * b and payload d to a ResultDispatcher's callback.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import profiling.ResultDispatcher;

public final class ResultRunnable implements Runnable {
    public final int a;
    public final Object c;
    public final int b;
    public final Object d;

    public ResultRunnable(Object target, int requestCode, Object payload, int type) {
        a = type;
        c = target;
        b = requestCode;
        d = payload;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                {
                    o registry = (o) this.c;
                    IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.d;
                    // The failed launch reaches the registry as a cancelled result.
                    Intent intent = new Intent()
                            .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);
                    registry.a(b, Activity.RESULT_CANCELED, intent);
                    return;
                }
            default:
                {
                    ResultDispatcher dispatcher = (ResultDispatcher) this.c;
                    Object payload = this.d;
                    dispatcher.callback.onResult(b, payload);
                    return;
                }
        }
    }
}
