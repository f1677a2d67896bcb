/*
 * Stand-in for the WebView support library's service-worker controller: a holds the framework
 * ServiceWorkerController once fetched, c the settings adapter.
 */
package y;

public final class c_2 {
    public static final b.g_2 a = new b.g_2(null, null, new z.l(null));

    private c_2() {
    }
}
