/*
 * Receives the Uri chosen in the save picker and routes the pending save. A null Uri means the
 * dialog was dismissed; otherwise the temp file is copied to the chosen target on the save
 * executor.
 */
package mime;

import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Tiedostonvalitsimen tuloskäsittelijä; {@code null}-Uri = tallennus peruttiin, temppu siivotaan.
 */
public final class SaveResultListener implements Function1 {
  public final SaveManager saver;
  public final PendingSave pending;

  public SaveResultListener(SaveManager saver, PendingSave pending) {
    this.saver = saver;
    this.pending = pending;
  }

  @Override
  public final Object invoke(Object obj) {
    Uri uri = (Uri) obj;
    SaveManager saver = this.saver;
    PendingSave pending = this.pending;
    if (uri == null) {
      // Käyttäjä skippasi save-dialogin → siivoa temppu
      saver.executor.execute(new androidx.activity.TargetRunnable(2, pending));
      // Called on the caller's thread; the non-null branch makes no such call itself.
      saver.hostActivity.decrementBusy();
    } else {
      saver.executor.execute(new CopyToUriTask(saver, uri, pending));
    }
    return Unit.INSTANCE;
  }
}
