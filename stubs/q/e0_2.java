/*
 * Stand-in for AndroidX's insets controller from API 35; it sets the bars as from API 30.
 */
package q;

import android.view.Window;

public final class e0_2 extends d0_2 {
    public e0_2(Window window) {
        super(window);
    }
}
