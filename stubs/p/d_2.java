/*
 * Stand-in for AndroidX's splash screen holder from API 31, where the platform draws the splash
 * itself: installing it only applies the post-splash theme.
 */
package p;

import android.util.TypedValue;

import androidx.activity.TwoFieldHolder;

import com.syladex.pdf.MainActivity;

public final class d_2 extends TwoFieldHolder {
    public d_2(MainActivity activity) {
        super(activity);
    }

    @Override
    public void install() {
        applyPostSplashTheme(((MainActivity) a).getTheme(), new TypedValue());
    }
}
