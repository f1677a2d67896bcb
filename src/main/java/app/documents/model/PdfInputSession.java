/*
 * Tracks one incoming file read so that another thread can abort it. cancel runs only once: it
 * marks the session closed, fires the CancellationSignal and closes any attached stream. The lock
 * guards closed and stream, so a stream attached after cancellation is closed at once and not
 * kept. lastProgressMillis and foreground are volatile so a separate watchdog can read them.
 */
package app.documents.model;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.util.Log;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;

public final class PdfInputSession {
    public final Context context;

    public final CancellationSignal cancelSignal;

    public boolean closed;
    public final Object lock;
    public volatile long lastProgressMillis;
    public FileInputStream stream;

    public volatile boolean foreground;

    public PdfInputSession(Context context) {
        this.context = context;
        this.cancelSignal = new CancellationSignal();
        this.lock = new Object();
        // Starting the clock at creation means a session that never reports progress still ages
        // toward a timeout.
        this.lastProgressMillis = SystemClock.uptimeMillis();
    }

    public final void cancel() {
        Closeable s;
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            this.closed = true;
            // The stream is taken and cleared under the lock but closed outside it, so the close
            // never runs while holding the lock.
            s = this.stream;
            this.stream = null;
        }
        try {
            this.cancelSignal.cancel();
        } catch (RuntimeException e) {
            Log.w("ReworkPdfIn", "cancel signal: " + e.getClass().getSimpleName());
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            } catch (RuntimeException ignored) {
            }
        }
    }

    public final boolean attachStream(FileInputStream s) {
        synchronized (this.lock) {
            if (!this.closed) {
                this.stream = s;
                return true;
            }
        }
        // Already cancelled: the stream is not kept, so close it here
        try {
            s.close();
        } catch (IOException ignored) {
        } catch (RuntimeException ignored) {
        }
        return false;
    }
}
