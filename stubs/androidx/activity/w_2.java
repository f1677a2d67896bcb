/*
 * Stand-in for AndroidX's edge-to-edge set-up from API 30: the window stops fitting the system
 * bars, the bars turn transparent with icon colours set through the insets controller, and
 * content extends into every display cutout.
 */
package androidx.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class w_2 extends v_2 {
    @Override
    public void b(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        window.setDecorFitsSystemWindows(false);
        c(window, new q.d0_2(window), statusBarIsDark, navigationBarIsDark);
    }

    @Override
    public void a(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        window.setAttributes(attributes);
    }
}
