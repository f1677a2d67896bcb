/*
 * Stand-in for the WebView support library's web message: a is the data, b the type (0 for a
 * string).
 */
package y;

public final class d_2 {
    public final String a;
    public final int b;

    public d_2(String data, int type) {
        this.a = data;
        this.b = type;
    }
}
