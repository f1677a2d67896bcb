/*
 * Stand-in for the WebView support library's reply proxy, over the glue's reply handler.
 */
package y;

import java.lang.reflect.InvocationHandler;

public final class a_2 {
    public final InvocationHandler a;

    public a_2(InvocationHandler handler) {
        this.a = handler;
    }
}
