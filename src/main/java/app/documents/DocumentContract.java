/*
 * Builds the Storage Access Framework intents for opening an existing document or creating a new
 * one, and reads the chosen Uri back from the result. The mode given to the constructor decides
 * the branch in every method, so one instance always handles one kind of request. In open mode the
 * input must be a String array of MIME types. In create mode it must be a DocumentInput, whose
 * mime and name become the intent type and suggested title.
 */
package app.documents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.documents.model.DocumentInput;

import kotlin.jvm.internal.Intrinsics;

import events.Event;

public final class DocumentContract extends Event {
    // 0 opens an existing document, any other value creates a new one
    public final int mode;
    public DocumentContract(int i) {
        this.mode=i;
    }
    @Override // events.Event
    public void validateInput(Context context, Object obj) {
        switch(mode) {
        case 0:
            Intrinsics.checkNotNullParameter((String[]) obj, "input");
        }
    }

    @Override // events.Event
    public final Intent createIntent(Context context, Object obj) {
        Intent intent;
        switch(mode) {
        case 0:
            String[] mimeTypes = (String[]) obj;
            Intrinsics.checkNotNullParameter(mimeTypes, "input");
            intent = new Intent("android.intent.action.OPEN_DOCUMENT").putExtra("android.intent.extra.MIME_TYPES", mimeTypes).setType("*/*");
            Intrinsics.checkNotNullExpressionValue(intent, "setType(...)");
            return intent;
        default:
            DocumentInput input = (DocumentInput) obj;
            Intrinsics.checkNotNullParameter(input, "input");
            intent = new Intent("android.intent.action.CREATE_DOCUMENT").addCategory("android.intent.category.OPENABLE").setType(input.mime).putExtra("android.intent.extra.TITLE", input.name);
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            return intent;
        }
    }

    @Override // events.Event
    public final Uri parseResult(Intent intent, int resultCode) {
        switch(mode) {
        case 0:
            // -1 is Activity.RESULT_OK, so any other code drops the intent and the method returns
            // null for a cancelled pick.
            if (resultCode != -1) {
                intent = null;
            }
            return intent != null ? intent.getData() : null;
        default:
            return (resultCode == -1 && intent != null) ? intent.getData() : null;
        }
    }
}
