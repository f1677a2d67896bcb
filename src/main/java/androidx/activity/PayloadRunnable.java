/*
 * Runnable whose action is chosen by a, with target b and payload c cast to the types that action
 * needs. The actions are: setting up back handling on the lifecycle, appending one Base64 chunk to
 * a PendingSave, ending a save with a toast, dropping a document by id from both the shared
 * pending store and MainActivity, and sending an afterprint event to a WebView.
 */
package androidx.activity;

import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import com.syladex.pdf.MainActivity;
import app.documents.model.DocumentRecord;
import kotlin.jvm.internal.Intrinsics;
import mime.PendingSave;
import mime.SaveManager;
import store.DocumentStore;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PayloadRunnable implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public PayloadRunnable(Object target, Object payload, int type) {
        a = type;
        b = target;
        c = payload;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                {
                    ComponentActivity activity = (ComponentActivity) b;
                    e0_2 dispatcher = (e0_2) this.c;
                    // Hands a new BackInvokerObserver to activity.a. That BackInvokerObserver wires
                    // the back dispatcher when ON_CREATE arrives.
                    activity.a.addObserver(new BackInvokerObserver(dispatcher, activity));
                    return;
                }
            case 1:
                {
                    PendingSave writer = (PendingSave) b;
                    String chunk = (String) this.c;
                    // failed is sticky: after the first error, every later chunk is ignored.
                    if (!writer.failed) {
                        try {
                            byte[] bytes = Base64.decode(chunk, Base64.DEFAULT);
                            // written grows before the check, so an overflow is counted and
                            // marks failure before anything is written. For example, with
                            // total 10 and 8 bytes written, a 3-byte chunk gives 11 and
                            // is not written. Malformed input throws
                            // IllegalArgumentException, which is also caught.
                            if ((writer.written += bytes.length) > writer.total) {
                                throw new IOException("more bytes than announced");
                            }
                            FileOutputStream output = writer.stream;
                            if (output == null) {
                                throw new IOException("no output");
                            }
                            output.write(bytes);
                        } catch (IOException e) {
                            writer.failed = true;
                        } catch (IllegalArgumentException e) {
                            writer.failed = true;
                        }
                    }
                    return;
                }
            case 2:
                {
                    SaveManager saveManager = (SaveManager) b;
                    String message = (String) this.c;
                    MainActivity activity = saveManager.activity;
                    // decrementBusy runs right after the toast is shown.
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    activity.decrementBusy();
                    return;
                }
            case 3:
                {
                    String id = (String) b;
                    MainActivity activity = (MainActivity) this.c;
                    DocumentStore store = MainActivity.activeDocument;
                    // Each slot is cleared only if it still holds this id, so a document that has
                    // since replaced it is left alone.
                    synchronized (store) {
                        Intrinsics.checkNotNullParameter(id, "id");
                        DocumentRecord pending = (DocumentRecord) store.current;
                        if (Intrinsics.areEqual(pending != null ? pending.id : null, id)) {
                            store.current = null;
                        }
                    }
                    DocumentRecord current = activity.pendingOpen;
                    if (Intrinsics.areEqual(current != null ? current.id : null, id)) {
                        activity.pendingOpen = null;
                    }
                    return;
                }
            default:
                {
                    MainActivity activity = (MainActivity) b;
                    WebView view = (WebView) this.c;
                    // Skipped if the activity has since switched WebViews. The script swallows its
                    // own errors, and the null callback ignores the result.
                    if (activity.webView == view) {
                        view.evaluateJavascript("try{window.dispatchEvent(new Event('afterprint'))}catch(e){}", null);
                    }
                    return;
                }
        }
    }
}
