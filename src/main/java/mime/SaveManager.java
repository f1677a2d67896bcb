/*
 * Coordinates saving the temp files that MainActivity produces. Every file and stream operation is
 * queued on one single-thread executor, so tasks run one at a time in the order they were
 * submitted. Messages and busy-count changes are posted back to the main looper. Finished saves go
 * to Downloads through MediaStore on API 29+, or to a picker-chosen Uri on older APIs. flushAll
 * and startSave abandon saves that are still pending.
 */
package mime;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.activity.PayloadRunnable;

import com.syladex.pdf.MainActivity;
import com.syladex.pdf.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

/**
 * Tallentaa väliaikaistiedostot Latauksiin tai käyttäjän valitsemaan sijaintiin taustasäikeessä.
 */
public final class SaveManager {

  /**
   * activity supplies strings, the cache dir and the ContentResolver; hostActivity supplies the
   * busy count, pendingCancel and the picker launcher.
   */
  public final MainActivity activity;
  public final MainActivity hostActivity;
  public final Handler mainHandler;
  public final ExecutorService executor;

  /**
   * Raw map of saves that have not finished; flushAll empties it.
   */
  public final LinkedHashMap pending;

  public SaveManager(MainActivity activity, MainActivity hostActivity) {
    this.activity = activity;
    this.hostActivity = hostActivity;
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.executor = Executors.newSingleThreadExecutor();
    this.pending = new LinkedHashMap();
  }

  public final void flushAll() {
    LinkedHashMap linkedHashMap = this.pending;
    Iterable<PendingSave> iterable = linkedHashMap.values();
    // kopio arvoista ennen kartan tyhjennystä
    List list;
    if (iterable instanceof Collection) {
      Collection<PendingSave> collection = (Collection<PendingSave>) iterable;
      int size = collection.size();
      if (size == 0) {
        list = CollectionsKt.emptyList();
      } else if (size == 1) {
        list =
            CollectionsKt.listOf(
                iterable instanceof List
                    ? ((List<PendingSave>) iterable).get(0)
                    : collection.iterator().next());
      } else {
        list = new ArrayList<>(collection);
      }
    } else {
      ArrayList<PendingSave> copy = new ArrayList<>();
      for (PendingSave item : iterable) {
        copy.add(item);
      }
      int size = copy.size();
      if (size == 0) {
        list = CollectionsKt.emptyList();
      } else if (size == 1) {
        list = CollectionsKt.listOf(copy.get(0));
      } else {
        list = copy;
      }
    }
    // values() is a live view of the map, so without the snapshot above, this clear would leave
    // nothing to iterate.
    linkedHashMap.clear();
    for (PendingSave pending : (List<PendingSave>) list) {
      startSave(pending);
    }
  }

  public final void startSave(PendingSave pending) {
    // Set before queuing, so a SaveFinishTask already waiting on the executor takes the incomplete
    // path instead of exporting the file.
    pending.failed = true;
    // Kind 0 closes and deletes the temp, then releases the busy count on the main thread.
    this.executor.execute(new SaveStepTask(this, pending, 0));
  }

  public final void notifySaveFailed() {
    String string = this.activity.getString(R.string.save_failed);
    PayloadRunnable task = new PayloadRunnable(this, string, 2);
    this.mainHandler.post(task);
  }

  /**
   * Returns the display name MediaStore stored for the new Downloads entry, falling back to
   * pending.name. Throws IOException below API 29, or when the insert or the copy fails.
   */
  public final String saveToDownloads(PendingSave pending) throws IOException {
    String fallback = pending.name;
    if (Build.VERSION.SDK_INT < 29) throw new IOException("API 29+ only");
    ContentResolver contentResolver = this.activity.getContentResolver();
    ContentValues contentValues = new ContentValues();
    String filename = pending.name;
    contentValues.put("_display_name", filename);
    contentValues.put("mime_type", pending.mime);
    contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
    // is_pending 1 keeps the entry hidden from other apps until the copy is done and the flag is
    // reset to 0 below.
    contentValues.put("is_pending", 1);
    Uri insert = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
    if (insert == null) throw new IOException("MediaStore insert failed");
    try {
      java.io.OutputStream out = contentResolver.openOutputStream(insert);
      if (out == null) throw new IOException("no output stream");
      try {
        java.io.FileInputStream in = new java.io.FileInputStream(pending.file);
        try {
          java.io.OutputStream output = out;
          java.io.InputStream input = in;
          byte[] buf = new byte[65536];
          while (true) {
            int r = input.read(buf);
            if (r < 0) break;
            output.write(buf, 0, r);
          }
        } catch (Throwable th2) {
          CloseableKt.closeFinally(in, th2);
          throw th2;
        }
        in.close();
      } catch (Throwable th3) {
        CloseableKt.closeFinally(out, th3);
        throw th3;
      }
      out.close();
      // Cleared so that the update changes only is_pending and does not resend the name, type or
      // path.
      contentValues.clear();
      contentValues.put("is_pending", 0);
      contentResolver.update(insert, contentValues, null, null);

      // Lue backin hyväksytty tiedostonimi (Android saattaa korjata sitä, esim. uniikki-koodaus)
      String actualName = fallback;
      try {
        Cursor query =
            contentResolver.query(
                insert,
                new String[] {"_display_name"},
                null,
                null,
                null);
        if (query != null) {
          String name;
          try {
            Cursor cursor = query;
            // An empty cursor gives null, which the return below replaces with the fallback name;
            // a failing query is ignored in the same way.
            name = cursor.moveToFirst() ? cursor.getString(0) : null;
          } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
          }
          query.close();
          actualName = name;
        }
      } catch (RuntimeException e) {
      }
      return actualName != null ? actualName : fallback;
    } catch (IOException e3) {
      // Removes the half-written entry, so a failed copy leaves no partial file in Downloads,
      // before the exception reaches SaveFinishTask.
      contentResolver.delete(insert, null, null);
      throw e3;
    }
  }
}
