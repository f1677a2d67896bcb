/*
 * Stand-in for two AndroidX holders that share this name: the activity-result launcher that
 * ComponentActivity.f returns (a the registry, b its key, c the contract; a(input) launches), and
 * the service-worker controller holder of y.c_2 (a the framework controller once fetched, c the
 * settings adapter).
 */
package b;

import androidx.activity.o;

import events.Event;

public final class g_2 {
    public Object a;
    public final Object b;
    public final Object c;

    public g_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public final void a(Object input) {
        ((o) a).launch((String) b, (Event) c, input);
    }
}
