/*
 * Stand-in for AndroidX's ViewCompat insets hook: b(view, callback) hands the window insets that
 * reach view to ActivityCallback.c.
 */
package q;

import com.syladex.pdf.ActivityCallback;

import android.view.View;

public final class e_2 {
    private e_2() {
    }

    public static void b(View view, ActivityCallback callback) {
        view.setOnApplyWindowInsetsListener((v, insets) -> callback.c(v, new b0_2(insets)).insets);
    }
}
