/*
 * Stand-in for AndroidX's drawable loader: a() is the shared instance, b(...) loads a drawable.
 */
package e;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class b_2 {
    private static b_2 instance;

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public Drawable b(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }
}
