/*
 * Night-mode check on Resources plus a b() that always returns false.
 */
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NightModeCheck implements Function1, p.e_2 {

    // True when the configuration is in night mode.
    @Override // Function1
    public final Object invoke(Object obj) {
        Resources resources = (Resources) obj;
        Intrinsics.checkNotNullParameter(resources, "resources");
        return Boolean.valueOf((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }

    @Override // p.e_2
    public boolean b() {
        return false;
    }
}
