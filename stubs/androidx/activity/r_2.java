/*
 * Stand-in for AndroidX's edge-to-edge set-up, base form for API 26 and 27: content is laid out
 * behind transparent system bars, and each bar's icons turn dark unless its bar is dark.
 */
package androidx.activity;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class r_2 {
    public void b(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        c(window, new q.c0_2(window), statusBarIsDark, navigationBarIsDark);
    }

    public void a(Window window) {
    }

    final void c(Window window, w0.b_2 controller, boolean statusBarIsDark, boolean navigationBarIsDark) {
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        controller.w(!statusBarIsDark);
        controller.v(!navigationBarIsDark);
    }
}
