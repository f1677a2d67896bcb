/*
 * One save the page is sending in chunks: what save-begin announced, the part file it is written
 * to, and its progress. received and finished are kept on the main thread, stream and written on
 * the save executor; failed is set before work is queued.
 */
package mime;

import java.io.File;
import java.io.FileOutputStream;

public final class PendingSave {
  public final long id;
  public final String name;
  public final String mime;
  public final long total;
  public final int chunkCount;
  public final File file;
  public FileOutputStream stream;
  public long written;
  public int received;
  public boolean failed;
  public boolean finished;

  public PendingSave(long id, String name, String mime, long total, int chunkCount, File file) {
    this.id = id;
    this.name = name;
    this.mime = mime;
    this.total = total;
    this.chunkCount = chunkCount;
    this.file = file;
  }
}
