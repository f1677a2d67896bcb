/*
 * Clears the activity's alertDialog reference on dismissal, so the activity no longer holds a
 * dialog that is gone.
 */
package com.syladex.pdf;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity mainActivity;

    public DialogDismissListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface i) {
        mainActivity.alertDialog = null;
    }
}
