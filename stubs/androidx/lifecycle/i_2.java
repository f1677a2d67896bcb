/*
 * Stand-in for AndroidX's lifecycle event observer.
 */
package androidx.lifecycle;

public interface i_2 {
    void a(j_2 source, g_2 event);
}
