/*
 * Watchdog that cancels an incoming file open once it stops making progress, and reschedules
 * itself every five seconds while progress continues.
 */
package com.syladex.pdf;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import app.documents.model.PdfInputSession;

public final class StallCheckTask implements Runnable {
    public final MainActivity activity;
    public final boolean force;
    public final int generation;
    public final Uri uri;

    public StallCheckTask(MainActivity mainActivity, int generation, Uri uri, boolean force) {
        this.activity = mainActivity;
        this.generation = generation;
        this.uri = uri;
        this.force = force;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        int generation = this.generation;
        Uri uri = this.uri;
        boolean force = this.force;
        PdfInputSession session = mainActivity.openTask;

        // A changed requestId means a newer request replaced this one, so the stale check ends
        // silently.
        if (generation != mainActivity.requestId || session == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Allows 60 s without progress in the foreground and 180 s otherwise. For example,
        // lastProgressMillis 10000 and now 75000 in the foreground give 65000 > 60000, so the open
        // is cancelled.
        long timeout = session.foreground ? 60000L : 180000L;
        if (now - session.lastProgressMillis > timeout) {
            Log.w("ReworkPdf", "incoming file stalled \u2014 cancelled");
            // Bumping requestId first makes every other pending check for this generation exit at
            // the guard above.
            mainActivity.requestId++;
            mainActivity.cancelOpenTask(true);
            mainActivity.handleOpenRejected(uri, force);
            return;
        }
        // Still making progress: check again in five seconds
        mainActivity.handler.postAtTime(new StallCheckTask(mainActivity, generation, uri, force), mainActivity.timeoutToken, SystemClock.uptimeMillis() + 5000L);
    }
}
