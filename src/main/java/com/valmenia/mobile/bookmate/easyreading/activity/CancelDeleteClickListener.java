package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

/**
 * Stateless delete-dialog listener. One static instance is reused, and the button index goes
 * unchanged to cancelDeleteDialog.
 */
final class CancelDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    private static final CancelDeleteClickListener instance = new CancelDeleteClickListener();

    private CancelDeleteClickListener() {
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ReadingFragment.cancelDeleteDialog(dialogInterface, i);
    }
}
