/*
 * Copies a finished temp file into a Uri the user picked, running on the save executor. It then
 * posts a success or failure message to the main thread and always deletes the temp. It runs after
 * SaveResultListener has received a non-null Uri. The temp is already closed and complete by then,
 * because SaveFinishTask checks this before it opens the picker.
 */
package mime;

import android.net.Uri;

import androidx.activity.PayloadRunnable;

import com.syladex.pdf.R;

import java.io.File;
import java.io.IOException;

import kotlin.io.CloseableKt;

/**
 * Taustasäie: kopioi temppu valittuun Uri:in, notifioi, siivoaa.
 * IO tässä eikä UI-ketjussa.
 */
public final class CopyToUriTask implements Runnable {
  public final SaveManager saver;
  public final Uri target;
  public final PendingSave pending;

  public CopyToUriTask(SaveManager saver, Uri target, PendingSave pending) {
    this.saver = saver;
    this.target = target;
    this.pending = pending;
  }

  @Override
  public final void run() {
    SaveManager saver = this.saver;
    Uri target = this.target;
    PendingSave pending = this.pending;
    File temp = pending.file;
    try {
      // A null stream is turned into an IOException so that it reaches the same failure path as
      // any other copy error.
      java.io.OutputStream out = saver.activity.getContentResolver().openOutputStream(target, "wt");
      if (out == null) throw new IOException("no output stream");
      try {
        java.io.FileInputStream in = new java.io.FileInputStream(temp);
        try {
          java.io.OutputStream output = out;
          java.io.InputStream input = in;
          // Uses a 64 KiB buffer, and a read of -1 ends the loop, so a zero-length temp produces
          // an empty target.
          byte[] buf = new byte[65536];
          while (true) {
            int r = input.read(buf);
            if (r < 0) break;
            output.write(buf, 0, r);
          }
        } catch (Throwable th) {
          CloseableKt.closeFinally(in, th);
          throw th;
        }
        in.close();
      } catch (Throwable th2) {
        CloseableKt.closeFinally(out, th2);
        throw th2;
      }
      out.close();
      // Notify käyttäjälle — mutta vasta fyysisen kopioinnin jälkeen
      String string = saver.activity.getString(R.string.saved_file, pending.name);
      saver.mainHandler.post(new PayloadRunnable(saver, string, 2));
    } catch (IOException e) {
      saver.notifySaveFailed();
    } catch (RuntimeException e2) {
      saver.notifySaveFailed();
    } finally {
      temp.delete(); // temppu poistetaan aina lopuksi
    }
  }
}
