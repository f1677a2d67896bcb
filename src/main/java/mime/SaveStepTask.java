/*
 * A single Runnable that performs one of several save steps, chosen by kind. Kinds 0 and 2 close
 * and drop the temp, then either release the busy count through SaveCleanupTask on the main thread
 * or report a failure. Kind 1 opens the temp for writing. Kind 3 (the default) registers a
 * SaveResultListener and launches the document picker.
 */
package mime;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

import com.syladex.pdf.MainActivity;
import com.syladex.pdf.R;

import app.documents.model.DocumentInput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * kind: 0 = peru ja siivoa, 1 = avaa temppu kirjoitettavaksi, 2 = peru ja ilmoita virheestä,
 * muu = avaa tiedostonvalitsin tallennuspaikalle.
 */
public final class SaveStepTask implements Runnable {
  public final int kind;
  public final SaveManager saver;
  public final PendingSave pending;

  public SaveStepTask(SaveManager saman, PendingSave pending, int i) {
    this.kind = i;
    this.saver = saman;
    this.pending = pending;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        SaveManager saman = this.saver;
        PendingSave pending = this.pending;
        try {
          FileOutputStream fileOutputStream = pending.stream;
          if (fileOutputStream != null) {
            fileOutputStream.close();
          }
        } catch (IOException e) {
        }
        pending.stream = null;
        pending.file.delete();
        // The busy count is released on the main thread through SaveCleanupTask kind 1, not on the
        // executor thread that startSave runs this kind on.
        saman.mainHandler.post(new SaveCleanupTask(saman, 1));
        return;
      case 1:
        SaveManager saver = this.saver;
        PendingSave pending2 = this.pending;
        try {
          File file = new File(saver.activity.getCacheDir(), "saves");
          file.mkdirs();
          pending2.stream = new FileOutputStream(pending2.file);
          return;
        } catch (IOException e3) {
          // A failed open only flags the save; SaveFinishTask later sees the flag and discards the
          // save.
          pending2.failed = true;
          return;
        }
      case 2:
        SaveManager saver2 = this.saver;
        PendingSave pending3 = this.pending;
        try {
          FileOutputStream fileOutputStream2 = pending3.stream;
          if (fileOutputStream2 != null) {
            fileOutputStream2.close();
          }
        } catch (IOException e4) {
        }
        pending3.stream = null;
        pending3.file.delete();
        saver2.notifySaveFailed();
        return;
      default:
        SaveManager saver3 = this.saver;
        SaveResultListener listener = new SaveResultListener(saver3, this.pending);
        MainActivity host = saver3.hostActivity;
        // Only one picker request is tracked at a time. An earlier listener is given a null Uri,
        // so its temp is cleaned up and its busy count released before it is replaced.
        SaveResultListener previous = host.pendingCancel;
        if (previous != null) {
          previous.invoke(null);
        }
        host.pendingCancel = listener;
        try {
          DocumentInput docInput = new DocumentInput(this.pending.name, this.pending.mime);
          host.pickFilesLauncher.a(docInput);
        } catch (ActivityNotFoundException e2) {
          host.pendingCancel = null;
          String notFoundMsg = host.getString(R.string.save_failed);
          Toast.makeText(host, notFoundMsg, Toast.LENGTH_LONG).show();
          // Takes the same null path as a cancelled dialog, so the temp is removed and the busy
          // count is dropped.
          listener.invoke(null);
        }
        return;
    }
  }
}
