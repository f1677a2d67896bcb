/*
 * Stand-in for AndroidX's WindowInsetsCompat: a.f(typeMask) gives the insets of those types as
 * left, top, right and bottom in a, b, c and d; b is the consumed value. The type bits are the
 * platform's.
 */
package q;

import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

public final class b0_2 {
    public static final b0_2 b = new b0_2(WindowInsets.CONSUMED);
    public final Impl a;
    public final WindowInsets insets;

    public b0_2(WindowInsets insets) {
        this.insets = insets;
        this.a = new Impl(insets);
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        // Before API 30 only the system window insets are known, and no keyboard inset.
        public Sides f(int typeMask) {
            Insets sides = Build.VERSION.SDK_INT >= 30 ? insets.getInsets(typeMask)
                    : typeMask == 8 ? Insets.NONE : insets.getSystemWindowInsets();
            return new Sides(sides.left, sides.top, sides.right, sides.bottom);
        }
    }

    public static final class Sides {
        public final int a;
        public final int b;
        public final int c;
        public final int d;

        Sides(int left, int top, int right, int bottom) {
            this.a = left;
            this.b = top;
            this.c = right;
            this.d = bottom;
        }
    }
}
