/*
 * Stand-in for AndroidX's edge-to-edge set-up for API 29; the bars' contrast scrim is turned off
 * through u_2.m.
 */
package androidx.activity;

public class v_2 extends t_2 {
}
