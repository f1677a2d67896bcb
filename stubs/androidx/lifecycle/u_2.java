/*
 * Stand-in for AndroidX's view model: a and b hold what it closes when cleared, and a(value)
 * closes one value that can be closed.
 */
package androidx.lifecycle;

import java.util.HashMap;
import java.util.LinkedHashSet;

public class u_2 {
    public HashMap a;
    public LinkedHashSet b;

    public static void a(Object value) {
        if (value instanceof AutoCloseable) {
            try {
                ((AutoCloseable) value).close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
