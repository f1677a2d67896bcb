/*
 * Stand-in for AndroidX's API 29 window helper: m keeps the system from laying a contrast scrim
 * over the transparent bars.
 */
package androidx.activity;

import android.view.Window;

public final class u_2 {
    private u_2() {
    }

    public static void m(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
