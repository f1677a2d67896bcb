/*
 * Stand-in for AndroidX's edge-to-edge set-up from API 28: content also extends into the short
 * edges' display cutout.
 */
package androidx.activity;

import android.view.Window;
import android.view.WindowManager;

public class t_2 extends r_2 {
    @Override
    public void a(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
    }
}
