/*
 * Stand-in for the WebView support library's invocation handler over a delegate: the glue calls a
 * boundary method and the delegate's public method of the same name and parameters runs.
 */
package w0;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class a_2 implements InvocationHandler {
    public final Object a;

    public a_2(Object delegate) {
        this.a = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return a.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(a, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
