/*
 * Stand-in for AndroidX's insets controller from API 30: w and v set the light status and
 * navigation bar appearance (dark icons) through the window's insets controller.
 */
package q;

import android.view.Window;
import android.view.WindowInsetsController;

public class d0_2 extends w0.b_2 {
    public final Window window;

    public d0_2(Window window) {
        this.window = window;
    }

    @Override
    public void w(boolean light) {
        appearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void v(boolean light) {
        appearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    private void appearance(int mask, boolean on) {
        window.getInsetsController().setSystemBarsAppearance(on ? mask : 0, mask);
    }
}
