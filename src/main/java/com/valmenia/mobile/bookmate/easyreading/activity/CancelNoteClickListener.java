/*
 * One stateless instance, shared by every lambdaFactory$ caller, serves as the note editor's
 * cancel button.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

final class CancelNoteClickListener implements android.content.DialogInterface.OnClickListener {
    private static final CancelNoteClickListener instance = new CancelNoteClickListener();

    private CancelNoteClickListener() {
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // ReadingFragment.cancelNoteDialog just cancels the dialog, so the note is left as it was.
        ReadingFragment.cancelNoteDialog(dialogInterface, i);
    }
}
