/*
 * Stand-in for AndroidX's insets controller before API 30: w and v ask for dark status and
 * navigation bar icons (for a light bar) through the decor view's system UI flags.
 */
package q;

import android.view.View;
import android.view.Window;

public class c0_2 extends w0.b_2 {
    public final Window window;

    public c0_2(Window window) {
        this.window = window;
    }

    @Override
    public void w(boolean light) {
        flag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void v(boolean light) {
        flag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    private void flag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
