/*
 * Stand-in for AndroidX's context-aware helper: b is the activity while it is created, cleared on
 * destroy.
 */
package androidx.activity;

import android.content.Context;

public final class ContextHolder {
    public Context b;
}
