/*
 * Stand-in for AndroidX's ComponentActivity (not served by any registry here): an Activity that is
 * its own lifecycle owner. a is its lifecycle, fed from the activity's own callbacks; b holds the
 * context while created; b() is its view-model store, kept across recreation; f and g draw-report
 * helpers; i the activity-result registry behind f(callback, contract); r the back dispatcher that
 * onBackPressed hands to.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import events.Event;

import java.util.LinkedHashMap;

public class ComponentActivity extends Activity implements LifecycleOwner {
    public final LifecycleRegistry a = new LifecycleRegistry(this);
    public final ContextHolder b = new ContextHolder();
    public final NextDrawExecutor f = new NextDrawExecutor(this);
    public final LazyHolder g = new LazyHolder(new DeferredAction(0, this));
    public final o i = new o(this);
    public final LazyHolder r = new LazyHolder(new DeferredAction(1, this));
    public final t.d_2 savedStateRegistry = new t.d_2();
    private z.l viewModelStore;

    public ComponentActivity() {
        savedStateRegistry.a("android:support:activity-result", new ResultRegistrySnapshot(this));
        a.addObserver(new LifecycleReaction(0, this));
        a.addObserver(new LifecycleReaction(1, this));
        a.addObserver(new LifecycleReaction(2, savedStateRegistry));
    }

    // Runs the platform's own back handling, which the dispatcher falls back to.
    public static void a(ComponentActivity activity) {
        activity.platformBack();
    }

    private void platformBack() {
        super.onBackPressed();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return a;
    }

    public z.l b() {
        if (viewModelStore == null) {
            ViewModelStoreHolder retained = (ViewModelStoreHolder) getLastNonConfigurationInstance();
            viewModelStore = retained != null ? retained.a : new z.l(new LinkedHashMap());
        }
        return viewModelStore;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        ViewModelStoreHolder retained = new ViewModelStoreHolder();
        retained.a = viewModelStore;
        return retained;
    }

    public final b.g_2 f(q.b_2 callback, Event contract) {
        return i.register(callback, contract);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        b.b = this;
        super.onCreate(savedInstanceState);
        a.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        f.a(getWindow().getDecorView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        a.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        a.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        a.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedStateRegistry.b(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!i.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        ((e0_2) r.a()).c();
    }
}
