/*
 * Stand-in for AndroidX's splash keep-on-screen condition: b() is true while the first frame is
 * held back.
 */
package p;

public interface e_2 {
    boolean b();
}
