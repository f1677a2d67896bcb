/*
 * A small task for the save executor or the main handler. Kind 0 empties the cache "saves" folder,
 * and any other kind releases one busy count on the host activity.
 */
package mime;

import java.io.File;

/**
 * kind 0 = tyhjennä saves-välimuistikansio, muu = hostActivity.decrementBusy().
 */
public final class SaveCleanupTask implements Runnable {
  public final int kind;
  public final SaveManager saver;

  public SaveCleanupTask(SaveManager saver, int kind) {
    this.kind = kind;
    this.saver = saver;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        File[] listFiles =
            new File(saver.activity.getCacheDir(), "saves").listFiles();
        // listFiles returns null when the folder is missing, and that case is a no-op.
        if (listFiles != null) {
          for (File file : listFiles) {
            file.delete();
          }
          break;
        }
        break;
      default:
        saver.hostActivity.decrementBusy();
        break;
    }
  }
}
