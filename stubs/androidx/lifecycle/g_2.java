/*
 * Stand-in for AndroidX's lifecycle events, those the app's observers act on.
 */
package androidx.lifecycle;

public enum g_2 {
    ON_CREATE,
    ON_START,
    ON_STOP,
    ON_DESTROY
}
