/*
 * Stand-in for AndroidX's splash pre-draw listener: it cancels every draw while the holder's
 * condition (holder.b, a p.e_2) is true, then lets drawing go on and removes itself.
 */
package p;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.TwoFieldHolder;

public final class a_2 implements ViewTreeObserver.OnPreDrawListener {
    public final TwoFieldHolder a;
    public final View b;

    public a_2(TwoFieldHolder holder, View view, int kind) {
        this.a = holder;
        this.b = view;
    }

    @Override
    public boolean onPreDraw() {
        if (((e_2) a.b).b()) {
            return false;
        }
        b.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
