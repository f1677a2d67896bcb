/*
 * Night-mode check on Resources plus a b() that always returns false.
 */
package androidx.activity;

import android.content.res.Resources;

public final class f0_2 implements n0.l, p.e_2 {

    // True when the configuration is in night mode.
    @Override // n0.l
    public final Object a(Object obj) {
        Resources resources = (Resources) obj;
        o0.d_2.e(resources, "resources");
        // uiMode 0x21 masks to 0x20, which is 32, giving true; 0x11 masks to 0x10, giving false.
        return Boolean.valueOf((resources.getConfiguration().uiMode & 0x30) == 32);
    }

    @Override // p.e_2
    public boolean b() {
        return false;
    }
}
