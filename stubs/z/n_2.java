/*
 * Stand-in for the WebView support library's no-op settings adapter, used where the WebSettings
 * cannot be converted.
 */
package z;

public final class n_2 extends l {
    public n_2(Object a) {
        super(a);
    }

    @Override
    public void e() {
    }
}
