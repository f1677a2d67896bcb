/*
 * What a page download needs from the activity: the context for services and strings, the URL
 * policy and the host that opens links outside. PdfDownloadListener casts each field back.
 */
package download;

import android.content.Context;

public final class FileChooserLauncher {
    public final Context context;
    public final Object policy;
    public final Object host;

    public FileChooserLauncher(Context context, Object policy, Object host) {
        this.context = context;
        this.policy = policy;
        this.host = host;
    }
}
