/*
 * Stand-in for AndroidX's lifecycle owner.
 */
package androidx.lifecycle;

public interface j_2 {
    LifecycleRegistry getLifecycle();
}
