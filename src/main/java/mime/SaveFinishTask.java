/*
 * Runs on the save executor once all bytes are written, closing the temp stream and deciding
 * whether the save is usable. On API 29+ a usable save goes straight into Downloads through
 * saveToDownloads. On older APIs it posts SaveStepTask kind 3 to the main thread to open the
 * picker, and the temp is left for CopyToUriTask.
 */
package mime;

import android.os.Build;
import android.util.Log;

import androidx.activity.PayloadRunnable;

import com.syladex.pdf.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sulkee tempun ja vie valmiin tallennuksen Latauksiin (API 29+) tai tiedostonvalitsimen kautta.
 */
public final class SaveFinishTask implements Runnable {
  public final SaveManager saver;
  public final PendingSave pending;
  public final boolean showResult;

  public SaveFinishTask(SaveManager saver, PendingSave pending, boolean showResult) {
    this.saver = saver;
    this.pending = pending;
    this.showResult = showResult;
  }

  @Override
  public final void run() {
    SaveManager saver = this.saver;
    PendingSave pending = this.pending;
    boolean showResult = this.showResult;
    try {
      FileOutputStream fileOutputStream = pending.stream;
      if (fileOutputStream != null) {
        fileOutputStream.close();
      }
    } catch (IOException e) {
    }
    // Cleared even if close failed, so later steps never reuse the stream.
    pending.stream = null;
    // The save is rejected if it is marked failed (for example by startSave or a failed open), if
    // the caller suppressed the result, or if bytes are missing. For example, written 4096 of
    // total 8192 logs "incomplete (4096/8192)".
    if (pending.failed || !showResult || pending.written != pending.total) {
      Log.w(
          "ReworkPdfSave",
          "save "
              + pending.id
              + " incomplete ("
              + pending.written
              + "/"
              + pending.total
              + ")");
      pending.file.delete();
      saver.notifySaveFailed();
    } else if (Build.VERSION.SDK_INT >= 29) {
      try {
        String message =
            saver.activity.getString(R.string.saved_to_downloads, saver.saveToDownloads(pending));
        saver.mainHandler.post(new PayloadRunnable(saver, message, 2));
      } catch (IOException e2) {
        Log.w("ReworkPdfSave", "MediaStore save failed: " + e2.getMessage());
        saver.notifySaveFailed();
      } catch (RuntimeException e3) {
        Log.w("ReworkPdfSave", "MediaStore save failed: " + e3.getClass().getSimpleName());
        saver.notifySaveFailed();
      } finally {
        pending.file.delete();
      }
    } else {
      saver.mainHandler.post(new SaveStepTask(saver, pending, 3));
    }
  }
}
